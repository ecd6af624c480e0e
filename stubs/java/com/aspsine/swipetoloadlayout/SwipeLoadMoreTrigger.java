// A small replacement of the SwipeToLoadLayout library, written for this project from the app's
// callers (not the library's code).
package com.aspsine.swipetoloadlayout;

/** 底部视图在加载更多开始时收到的通知. */
public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}

// A small replacement of the SwipeToLoadLayout library, written for this project from the app's
// callers (not the library's code).
package com.aspsine.swipetoloadlayout;

/** 加载更多回调: 进入加载更多状态时调用. */
public interface OnLoadMoreListener {
    void onLoadMore();
}

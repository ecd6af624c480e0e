// A small replacement of the SwipeToLoadLayout library, written for this project from the app's
// callers (not the library's code).
package com.aspsine.swipetoloadlayout;

/** 头部视图在刷新开始时收到的通知. */
public interface SwipeRefreshTrigger {
    void onRefresh();
}

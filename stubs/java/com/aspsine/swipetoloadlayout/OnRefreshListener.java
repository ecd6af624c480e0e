// A small replacement of the SwipeToLoadLayout library, written for this project from the app's
// callers (not the library's code).
package com.aspsine.swipetoloadlayout;

/** 刷新回调: 进入刷新状态时调用. */
public interface OnRefreshListener {
    void onRefresh();
}

/*
 * Callback that LoadMoreHelper fires when a scrolling list reaches its bottom.
 */
package com.selrerio.weilan.loadmore;

/**
 * 列表滑到底部时加载下一页
 */
public interface LoadMoreListener {
    void onLoadMore();
}

/*
 * Connects a SwipeRefreshLayout to paging. A pull-down or autoRefresh clears the paging flags and
 * calls LoadMoreCallback.onRefresh. Scrolling a direct RecyclerView child to its bottom calls
 * LoadMoreListener.onLoadMore. Both paths share the loading and noMoreData flags, so each request
 * must end with refreshComplete, loadMoreComplete, loadMoreEnd or loadFailed; otherwise no further
 * page is requested until the next refresh.
 */
package com.selrerio.weilan.loadmore;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 下拉刷新 + 滑到底部加载更多：刷新交给 LoadMoreCallback，加载更多交给 LoadMoreListener
 */
public class LoadMoreHelper implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreListener loadMoreListener;
    private LoadMoreCallback loadMoreCallback;
    /**
     * Set by loadMore; cleared by any completion method or by onRefresh.
     */
    private boolean loading;
    /**
     * Cleared only by onRefresh or by loadMoreComplete(true).
     */
    private boolean noMoreData;

    public interface LoadMoreCallback {
        void onRefresh();
    }

    public LoadMoreHelper(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(this);
        // Only direct children are scanned, and only at construction, so the RecyclerView must
        // already sit inside the refresh layout when this runs.
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            View child = refreshLayout.getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // dy > 0 ignores upward scrolls; canScrollVertically(1) returning false
                        // means the bottom edge has been reached.
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setLoadMoreCallback(LoadMoreCallback loadMoreCallback) {
        this.loadMoreCallback = loadMoreCallback;
    }

    /**
     * 显示刷新动画并刷新
     */
    public void autoRefresh() {
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        noMoreData = false;
        loading = false;
        if (loadMoreCallback != null) {
            loadMoreCallback.onRefresh();
        }
    }

    private void loadMore() {
        // A page is also skipped while a pull-down refresh is still showing.
        if (loading || noMoreData || refreshLayout.isRefreshing() || loadMoreListener == null) {
            return;
        }
        loading = true;
        loadMoreListener.onLoadMore();
    }

    public void refreshComplete() {
        refreshLayout.setRefreshing(false);
        loading = false;
    }

    /**
     * hasMore false has the same effect as loadMoreEnd.
     */
    public void loadMoreComplete(boolean hasMore) {
        refreshLayout.setRefreshing(false);
        loading = false;
        noMoreData = !hasMore;
    }

    /**
     * 没有(更多)数据了
     */
    public void loadMoreEnd() {
        refreshLayout.setRefreshing(false);
        loading = false;
        noMoreData = true;
    }

    public void loadFailed() {
        refreshLayout.setRefreshing(false);
        loading = false;
    }
}

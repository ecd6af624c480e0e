/*
 * Tracks the last visible adapter position as a RecyclerView scrolls. It calls onLoadMore when
 * scrolling comes to rest with the final item in view. onScrolled writes lastVisiblePosition and
 * onScrollStateChanged reads it, so the check relies on an earlier scroll event. onLoadMore is
 * empty here and is meant to be overridden.
 */
package com.selrerio.weilan.callback;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 列表停止滚动且最后一项可见时回调onLoadMore
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private String tag = getClass().getSimpleName();
    /**
     * Null until the first onScrolled detects the layout type, after which it is not detected
     * again.
     */
    protected LayoutManagerType layoutType;
    private int lastVisiblePosition;
    private int scrollState = 0;
    /**
     * Holds one slot per span and is allocated on first use with a staggered grid.
     */
    private int[] lastPositions;

    public enum LayoutManagerType {
        LINEAR, GRID, STAGGERED_GRID
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutType = LayoutManagerType.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutType = LayoutManagerType.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutType = LayoutManagerType.STAGGERED_GRID;
            } else {
                // Any other layout manager fails at once instead of leaving lastVisiblePosition
                // unset.
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutType) {
            case LINEAR:
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Sized from the span count the first time and reused afterwards.
                if (lastPositions == null) lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisiblePosition = findMaxPosition(lastPositions);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        scrollState = newState;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int childrenCount = layoutManager.getChildCount();
        // This is the index of the last item. With 20 items it is 19, so loading fires once
        // position 19 is visible.
        int itemCount = layoutManager.getItemCount() - 1;

        // Needs visible children, an idle scroll state and the last item in view. An empty list
        // has no children, so nothing is loaded.
        if (childrenCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= itemCount) {
            onLoadMore();
        }
    }

    public void onLoadMore() {}

    /**
     * Returns the largest per-span last position, e.g. {17, 19} gives 19. At least one span is
     * expected.
     */
    private int findMaxPosition(int[] positions) {
        int max = positions[0];
        for (int value : positions) {
            max = value > max ? value : max;
        }
        return max;
    }
}

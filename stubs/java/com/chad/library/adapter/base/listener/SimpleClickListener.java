// A small replacement of the BaseRecyclerViewAdapterHelper 2.x library, written for this project
// from the app's callers (not the library's code).
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 列表的点击监听: 用 GestureDetector 认出轻点, 找到点中的那一行. 只有数据行才算 (头部、
 * 底部、空视图和加载更多不算); 行内视图自带的点击监听照常收到点击, 这里也回调.
 * 不拦截触摸, 列表照常滚动.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;

    /**
     * Only single taps on data rows reach a callback here; the library's SimpleClickListener also
     * reports long presses and clicks on child views, which this stub never detects.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return performItemClick(e);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean performItemClick(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = recyclerView.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) {
            return false;
        }
        onItemClick(adapter, child, position);
        return true;
    }

    /** 点击了第 position 条数据 (数据下标), view 是这一行. */
    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);
}

// A small replacement of the BaseRecyclerViewAdapterHelper 2.x library, written for this project
// from the app's callers (not the library's code).
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 列表的点击监听: 用 GestureDetector 认出轻点, 找到点中的那一行. 只有数据行才算 (头部、
 * 底部、空视图和加载更多不算); 点中的位置上若有自带点击监听的视图 (包括这一行本身),
 * 交给它处理, 这里不再回调. 不拦截触摸, 列表照常滚动.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;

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
        float x = e.getX() - child.getLeft() - child.getTranslationX();
        float y = e.getY() - child.getTop() - child.getTranslationY();
        if (hasOwnClick(child, x, y)) {
            return false;
        }
        onItemClick(adapter, child, position);
        return true;
    }

    /** (x, y) 是 view 内的坐标: 从 view 往下找点中的子视图, 有一个自带点击监听就返回 true. */
    private static boolean hasOwnClick(View view, float x, float y) {
        if (view.isClickable() && view.hasOnClickListeners()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float gx = x + group.getScrollX();
            float gy = y + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE
                        && gx >= child.getLeft() && gx < child.getRight()
                        && gy >= child.getTop() && gy < child.getBottom()) {
                    return hasOwnClick(child, gx - child.getLeft(), gy - child.getTop());
                }
            }
        }
        return false;
    }

    /** 点击了第 position 条数据 (数据下标), view 是这一行. */
    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);
}

/*
 * A HorizontalScrollView that copies its horizontal scroll offset to every view in the list given
 * by setScrollView, keeping each view's own vertical offset.
 */
package com.selrerio.weilan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平滚动时带着其他的滚动视图一起滚动（配置表的表头和每一行）
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    private List<View> scrollViews = new ArrayList<>();

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(List<View> scrollViews) {
        // The list is stored as given and read again on every scroll. It may include this view.
        this.scrollViews = scrollViews;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (int i = 0; i < scrollViews.size(); i++) {
            View view = scrollViews.get(i);
            // Skips itself and any view already at offset l, which avoids needless scrollTo calls
            // when several views in the list sync one another.
            if (view != this && view.getScrollX() != l) {
                view.scrollTo(l, view.getScrollY());
            }
        }
    }
}

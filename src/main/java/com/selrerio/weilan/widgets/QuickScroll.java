/*
 * A thin vertical bar that, when touched, selects a group of an ExpandableListView in proportion
 * to where the finger is. init must supply the list and its adapter before touches do anything.
 * setPopupColor sets the colour of the bar.
 */
package com.selrerio.weilan.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组列表右侧的快速滚动条：按住拖动时跳到对应的分组
 */
public class QuickScroll extends View {
    public static final int BLUE_LIGHT = 0xFF33B5E5;
    public static final int BLUE_LIGHT_SEMITRANSPARENT = 0x8033B5E5;

    private ExpandableListView listView;
    private BaseExpandableListAdapter adapter;
    private int fixedSize;
    private int handleColor = BLUE_LIGHT;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickScroll(Context context) {
        super(context);
    }

    public QuickScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int type, ExpandableListView listView, BaseExpandableListAdapter adapter, int style) {
        this.listView = listView;
        this.adapter = adapter;
    }

    public void setFixedSize(int fixedSize) {
        this.fixedSize = fixedSize;
    }

    public void setPopupColor(int backgroundColor, int borderColor, int borderWidth, int textColor, int textSize) {
        this.handleColor = backgroundColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(handleColor);
        // The bar fills the middle third of the view's width.
        canvas.drawRect(getWidth() / 3, 0, getWidth() * 2 / 3, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listView == null || adapter == null || adapter.getGroupCount() == 0) {
            // Returning false means this view gets no further events of the gesture.
            return false;
        }
        // Example: height 600, 10 groups, touch at y 250 gives 250 / 600 * 10 = 4.16, so group 4.
        // The clamp on the next line covers drags above or below the view.
        int group = (int) (event.getY() / getHeight() * adapter.getGroupCount());
        group = Math.max(0, Math.min(adapter.getGroupCount() - 1, group));
        listView.setSelectedGroup(group);
        return true;
    }
}

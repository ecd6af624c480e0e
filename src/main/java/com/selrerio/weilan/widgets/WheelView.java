/*
 * A vertical scroll wheel that shows three rows of a fixed 40dp height. The item list is padded
 * with one blank row at each end, so the middle of the window can hold the first or last real
 * item. setItems rebuilds the row text views and sizes the view to three rows. setSeletion clamps
 * a zero-based position, stores it shifted by OFFSET as selectedIndex, scrolls that item into the
 * middle row, recolours the rows and calls the listener. When a touch ends or is cancelled, the
 * wheel snaps to the nearest row through setSeletion 100 ms later.
 */
package com.selrerio.weilan.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：一次显示三行，中间一行是选中项（上下各空一行，选中序号从 1 开始）
 */
public class WheelView extends ScrollView {
    private static final int OFFSET = 1;
    /**
     * The selected row plus OFFSET rows on each side gives three visible rows.
     */
    private static final int DISPLAY_COUNT = OFFSET * 2 + 1;

    private LinearLayout container;
    private List<String> items = new ArrayList<>();
    private int itemHeight;
    /**
     * Indexes the padded items list, so the listener receives padded indexes: the first real item
     * is reported as 1, not 0.
     */
    private int selectedIndex = OFFSET;
    private OnWheelViewListener onWheelViewListener;

    /**
     * 选中项变化的回调
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        // 40dp is converted to pixels once and used as every row's height and as the scroll step
        // per position.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < OFFSET; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < OFFSET; i++) {
            items.add("");
        }
        container.removeAllViews();
        for (String item : items) {
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setText(item);
            container.addView(textView);
        }
        // The height is exactly three rows, so scrolling by p rows puts padded row p + 1, the real
        // item p, in the middle.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * DISPLAY_COUNT));
        // Only recolours the rows; selectedIndex keeps its old value and the listener is not
        // called until setSeletion runs.
        refreshItemView();
    }

    /**
     * 选中第 position 项（从 0 开始）
     */
    public void setSeletion(final int position) {
        if (items.size() == 0) {
            return;
        }
        // Largest zero-based real position. With 4 real items the padded list has 6, so max = 6 -
        // 2 - 1 = 3; a position of 7 becomes 3 and -2 becomes 0.
        int max = items.size() - OFFSET * 2 - 1;
        // If setItems got an empty list, only the two blanks exist, max is -1, p clamps to 0 and
        // the listener gets index 1 with an empty string.
        final int p = Math.max(0, Math.min(position, max));
        selectedIndex = p + OFFSET;
        // The scroll is posted so it runs after layout, while the recolouring and callback below
        // happen at once.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, p * itemHeight);
            }
        });
        refreshItemView();
        onSelectedCallBack();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // The delay lets the scroll settle before getScrollY is read. With 120 px rows, a
            // scroll of 190 px gives 1.58, which rounds to position 2.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    int position = Math.round(getScrollY() / (float) itemHeight);
                    setSeletion(position);
                }
            }, 100);
        }
        return result;
    }

    private void refreshItemView() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView textView = (TextView) container.getChildAt(i);
            textView.setTextColor(i == selectedIndex ? Color.parseColor("#1E88E5") : Color.parseColor("#BBBBBB"));
        }
    }

    private void onSelectedCallBack() {
        if (onWheelViewListener != null && selectedIndex < items.size()) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }
}

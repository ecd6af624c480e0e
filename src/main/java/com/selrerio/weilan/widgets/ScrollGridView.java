/*
 * A GridView that reports the full height of its content and can report a tap that lands outside
 * every cell.
 */
package com.selrerio.weilan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 放在滚动布局里的 GridView：按内容展开全部高度
 */
public class ScrollGridView extends GridView {

    public ScrollGridView(Context context) {
        super(context);
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same expansion as NoScrollGridView: the size is shifted to fit the MeasureSpec's size
        // bits, and AT_MOST lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 点在格子之外的空白处时回调（列表项整体的点击）
     */
    public interface OnTouchInvalidPositionListener {
        /**
         * In this class it is called only with ACTION_UP. Its return value becomes the result of
         * onTouchEvent.
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }

    private OnTouchInvalidPositionListener touchInvalidPositionListener;

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        this.touchInvalidPositionListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the view is disabled and a listener is set, the event is consumed if the view is
        // clickable, as a plain View would do, and the grid does no handling of its own.
        if (touchInvalidPositionListener != null && !isEnabled()) {
            return isClickable() || isLongClickable();
        }
        // Only a finger lift on a point outside every cell goes to the listener. Down and move
        // events still reach the grid as usual.
        if (touchInvalidPositionListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
            return touchInvalidPositionListener.onTouchInvalidPosition(ev.getActionMasked());
        }
        return super.onTouchEvent(ev);
    }
}

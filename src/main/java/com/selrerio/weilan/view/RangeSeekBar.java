/*
 * A horizontal bar with two round thumbs that select an integer sub-range of min to max. toX maps
 * values to x positions and toValue maps them back, leaving one thumb radius free at each end.
 * setValue is the one place where values are clamped and ordered and the listener is told;
 * setRules and touch dragging both go through it. A touch-down picks which thumb to drag, and
 * later move and up events move only that thumb.
 */
package com.selrerio.weilan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 两个滑块的区间选择条（价格区间）
 */
public class RangeSeekBar extends View {
    private int min = 0;
    private int max = 100;
    private int leftValue = 0;
    private int rightValue = 100;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture.
     */
    private boolean draggingLeft;
    private OnRangeChangedListener listener;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, int leftValue, int rightValue);
    }

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(6);
        rangePaint.setColor(Color.rgb(0x2b, 0x8c, 0xf0));
        rangePaint.setStrokeWidth(6);
        thumbPaint.setColor(Color.rgb(0x2b, 0x8c, 0xf0));
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRules(int min, int max) {
        this.min = min;
        this.max = max;
        // Resets both thumbs to the new ends, which also fires the listener.
        setValue(min, max);
    }

    public void setValue(int left, int right) {
        // The two arguments are put in order before clamping. Example: with range 0 to 100,
        // setValue(80, 30) stores 30 and 80.
        leftValue = Math.max(min, Math.min(left, right));
        rightValue = Math.min(max, Math.max(left, right));
        invalidate();
        // Fires on every call, including each move event of a drag and calls from setRules.
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, rightValue);
        }
    }

    public int getLeftValue() {
        return leftValue;
    }

    public int getRightValue() {
        return rightValue;
    }

    private float radius() {
        // Thumb radius: a quarter of the height, but never under 12 pixels. At the default height
        // of 96 it is 24.
        return Math.max(12, getHeight() / 4f);
    }

    private float toX(int value) {
        float r = radius();
        // Example: width 400, radius 24, range 0 to 100; value 50 maps to 24 + 352 * 0.5 = 200.
        return r + (getWidth() - 2 * r) * (value - min) / (float) (max - min);
    }

    private int toValue(float x) {
        float r = radius();
        // Inverse of toX. The ratio is clamped to 0..1, so touches past either end give min or
        // max, and the divisor is at least 1 for very narrow views.
        float ratio = (x - r) / Math.max(1, getWidth() - 2 * r);
        return Math.round(min + Math.max(0, Math.min(1, ratio)) * (max - min));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 96 pixels unless the parent gives an exact height. Width always takes the
        // offered size.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 96;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(radius(), y, getWidth() - radius(), y, linePaint);
        canvas.drawLine(toX(leftValue), y, toX(rightValue), y, rangePaint);
        canvas.drawCircle(toX(leftValue), y, radius(), thumbPaint);
        canvas.drawCircle(toX(rightValue), y, radius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins. When both thumbs sit on one value, the left thumb is
                // taken for touches below that value or when both are at max, where the right
                // thumb could not move further up; otherwise the right thumb is taken.
                draggingLeft = Math.abs(value - leftValue) < Math.abs(value - rightValue)
                        || (leftValue == rightValue && (value < leftValue || rightValue == max));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingLeft) {
                    // The dragged thumb cannot pass the other one, though the two may meet.
                    setValue(Math.min(value, rightValue), rightValue);
                } else {
                    setValue(leftValue, Math.max(value, leftValue));
                }
                break;
            default:
                break;
        }
        // Returns true so the rest of the gesture is delivered here.
        return true;
    }
}

/*
 * Draws a charging-style ring with three layers: a grey full circle as the track, a blue
 * round-capped arc that spins while its length grows and shrinks, and a value with a caption in
 * the middle. init() starts a Runnable that reposts itself. Every 40 ms it moves the arc's start
 * angle, changes its length and invalidates. onDraw reads those fields and sizes everything from
 * the view's current width and height. The loop stops when the view leaves its window, and only
 * init() starts it again.
 */
package com.selrerio.mylibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 充电进度环：一段弧线绕圆转动、时长时短地交替；中间显示数值和说明文字
 */
public class AlternateProgress extends View {
    /**
     * Frame interval in milliseconds. With the 6° step per frame, the arc makes one full turn
     * every 60 frames, about 2.4 s.
     */
    private static final long FRAME_DELAY = 40;
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private String textValue = "0";
    private String content = "";
    private float startAngle;
    private float sweepAngle = 30;
    /**
     * Direction of the length change: true adds 4° per frame, false removes 4°.
     */
    private boolean growing = true;
    /**
     * Set only by init() and cleared on detach. The Runnable reposts itself only while this is
     * true, so without init() the arc stays still at 0° with a 30° length.
     */
    private boolean running;

    private final Runnable arcRunnable = new Runnable() {
        @Override
        public void run() {
            startAngle = (startAngle + 6) % 360;
            // 弧长在 30° 与 270° 之间交替变化
            sweepAngle += growing ? 4 : -4;
            // The length starts at 30 and moves in 4° steps, so it lands exactly on 270 after 60
            // frames and back on 30 after 60 more. It never leaves the 30°–270° range.
            if (sweepAngle >= 270) {
                growing = false;
            } else if (sweepAngle <= 30) {
                growing = true;
            }
            invalidate();
            if (running) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public AlternateProgress(Context context) {
        this(context, null);
    }

    public AlternateProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextAlign(Paint.Align.CENTER);
        contentPaint.setColor(Color.rgb(0x66, 0x66, 0x66));
        contentPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 开始转动
     */
    public void init() {
        running = true;
        // Removing any pending frame first keeps a repeated init() from starting a second loop,
        // which would make the arc move twice as fast.
        removeCallbacks(arcRunnable);
        post(arcRunnable);
        invalidate();
    }

    /**
     * 说明文字
     */
    public void setContent(String content) {
        this.content = content == null ? "" : content;
        invalidate();
    }

    /**
     * 中间的数值（如已充电量）
     */
    public void setTextValue(String textValue) {
        // Null or empty input shows "0" instead of a blank centre.
        this.textValue = textValue == null || textValue.length() == 0 ? "0" : textValue;
        invalidate();
    }

    public String getTextValue() {
        return textValue;
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(arcRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 200×300 view gives radius 200/2×0.85 = 85, stroke 6.8 and value text size
        // 30.6. The 0.85 factor leaves room for the stroke inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.85f;
        // Before layout the size is 0, so nothing is drawn.
        if (radius <= 0) {
            return;
        }
        float stroke = radius * 0.08f;
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, trackPaint);
        canvas.drawArc(oval, startAngle, sweepAngle, false, arcPaint);
        textPaint.setTextSize(radius * 0.36f);
        canvas.drawText(textValue, cx, cy + radius * 0.1f, textPaint);
        contentPaint.setTextSize(radius * 0.14f);
        canvas.drawText(content, cx, cy + radius * 0.45f, contentPaint);
    }
}

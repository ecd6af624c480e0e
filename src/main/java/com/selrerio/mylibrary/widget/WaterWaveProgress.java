/*
 * Draws a circle partly filled with translucent water whose level shows a 0–100 percentage, plus a
 * moving sine surface, a ring outline, the percentage text and a caption. init() resets the value
 * to 0 and starts a Runnable that shifts the wave phase and invalidates every 40 ms. onDraw
 * rebuilds the water shape from the value and the phase on each frame. setValue clamps its input.
 * The loop stops on detach until init() runs again.
 */
package com.selrerio.mylibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波进度球：圆内的水面高度表示百分比，水面波动；中间显示百分比和说明文字
 */
public class WaterWaveProgress extends View {
    private static final long FRAME_DELAY = 40;
    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path wavePath = new Path();
    /**
     * Percentage from 0 to 100. setValue keeps it in range and init() resets it to 0.
     */
    private int value;
    private String content = "";
    /**
     * Phase offset in radians added to the sine. It grows by 0.2 per frame, so the wave pattern
     * repeats about every 31 frames (2π/0.2), about 1.26 s.
     */
    private float wavePhase;
    private boolean running;

    private final Runnable waveRunnable = new Runnable() {
        @Override
        public void run() {
            wavePhase += 0.2f;
            invalidate();
            if (running) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public WaterWaveProgress(Context context) {
        this(context, null);
    }

    public WaterWaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(Color.argb(0xCC, 0x4F, 0xC3, 0xF7));
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        textPaint.setTextAlign(Paint.Align.CENTER);
        contentPaint.setColor(Color.rgb(0x66, 0x66, 0x66));
        contentPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 回到 0%，开始水波动画
     */
    public void init() {
        // This discards any earlier value, so setValue must be called after init().
        value = 0;
        running = true;
        removeCallbacks(waveRunnable);
        post(waveRunnable);
        invalidate();
    }

    /**
     * 说明文字（如“当前电量”）
     */
    public void setContent(String content) {
        this.content = content == null ? "" : content;
        invalidate();
    }

    /**
     * 百分比，0 ~ 100
     */
    public void setValue(int value) {
        // Out-of-range input is clamped: 150 becomes 100 and -5 becomes 0.
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(waveRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        if (radius <= 0) {
            return;
        }
        ringPaint.setStrokeWidth(radius * 0.04f);
        // 水面：从圆底向上 value%，正弦波
        float waterTop = cy + radius - 2 * radius * value / 100f;
        // Example: radius 100, cy 150 and value 25 give waterTop = 150 + 100 − 50 = 200, a quarter
        // of the diameter above the bottom. At 0 and 100 the surface is flat, so no wave crosses
        // the bottom or top of the circle.
        float amplitude = value == 0 || value == 100 ? 0 : radius * 0.06f;
        wavePath.reset();
        // The shape starts at the bottom-left of the circle's bounding box and traces the surface
        // left to right in 4 px steps. It then returns to the bottom-right and closes, giving a
        // filled region under the wave.
        wavePath.moveTo(cx - radius, cy + radius);
        for (float x = cx - radius; x <= cx + radius; x += 4) {
            // The angle runs from −2π to 2π across the diameter, so two full wavelengths are
            // visible. wavePhase slides them sideways.
            float y = (float) (waterTop + amplitude * Math.sin((x - cx) / radius * 2 * Math.PI + wavePhase));
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.close();
        // The clip is saved and restored so that only the water is cut to the circle. The ring and
        // text drawn afterwards are not clipped.
        canvas.save();
        Path circle = new Path();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(circle);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, ringPaint);
        textPaint.setTextSize(radius * 0.4f);
        canvas.drawText(value + "%", cx, cy + radius * 0.1f, textPaint);
        contentPaint.setTextSize(radius * 0.14f);
        canvas.drawText(content, cx, cy + radius * 0.45f, contentPaint);
    }
}

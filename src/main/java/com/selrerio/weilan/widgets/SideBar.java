/*
 * A vertical strip of 27 index labels, A to Z and then #, in equal slots from top to bottom. A
 * touch inside the strip maps the finger's y to a label, reports it to the listener and shows it
 * in an optional TextView. Lifting or cancelling hides that TextView again.
 */
package com.selrerio.weilan.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条：按住某个字母时回调，并在中间的 TextView 里显示该字母
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: height 540 gives 20-pixel slots and text 14 pixels high. Each label's baseline
        // sits at the bottom of its slot.
        int singleHeight = getHeight() / LETTERS.length;
        paint.setColor(Color.GRAY);
        paint.setTextSize(singleHeight * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            float x = getWidth() / 2 - paint.measureText(LETTERS[i]) / 2;
            canvas.drawText(LETTERS[i], x, singleHeight * (i + 1), paint);
        }
    }

    /**
     * Handled in dispatchTouchEvent and always returns true, so every event is consumed here and
     * onTouchEvent is never reached.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Example: height 540 and y 100 give 100 / 540 * 27 = 5, the letter F. Indexes past either
        // end are ignored, but the cast truncates toward zero, so a point just above the top still
        // counts as A.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (textDialog != null) {
                textDialog.setVisibility(INVISIBLE);
            }
            return true;
        }
        if (index >= 0 && index < LETTERS.length) {
            if (listener != null) {
                // Called for every down and move event inside the strip, even when the letter has
                // not changed.
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(VISIBLE);
            }
        }
        return true;
    }
}

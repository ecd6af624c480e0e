/*
 * A numeric text field of at most eight characters, drawn as a row of eight bordered cells with
 * one character centred in each. The constructor sets the input type, length limit, hidden cursor
 * and paints. onDraw reads the current text through getPwdText on every redraw.
 */
package com.selrerio.weilan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 分格输入框：每个字符占一格（充电桩编号）
 */
public class PayPwdEditText extends AppCompatEditText {
    /*格数*/
    private static final int CELL_COUNT = 8;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input past CELL_COUNT characters is rejected, so the text never has more characters than
        // there are cells.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CELL_COUNT)});
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.rgb(0xBD, 0xBD, 0xBD));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
    }

    /**
     * 已输入的编号
     */
    public String getPwdText() {
        // Returns an empty string when there is no text. Surrounding spaces are trimmed.
        return getText() == null ? "" : getText().toString().trim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不画原来的文字，按格子画
        float cellWidth = (getWidth() - 2f) / CELL_COUNT;
        // One pixel is kept on each side for the 2-pixel stroke. Example: width 402 gives cells 50
        // wide, starting at x 1, 51, 101 and so on.
        float height = getHeight() - 2f;
        textPaint.setTextSize(height * 0.5f);
        String text = getPwdText();
        for (int i = 0; i < CELL_COUNT; i++) {
            float left = 1 + i * cellWidth;
            canvas.drawRect(left, 1, left + cellWidth, 1 + height, borderPaint);
            if (i < text.length()) {
                // Text size is half the cell height. The baseline at 0.68 of the height places the
                // character near the vertical middle of the cell.
                canvas.drawText(String.valueOf(text.charAt(i)), left + cellWidth / 2, height * 0.68f, textPaint);
            }
        }
    }
}

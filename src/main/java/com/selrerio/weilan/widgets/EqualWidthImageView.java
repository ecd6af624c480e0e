/*
 * ImageView whose measured height is given the same value as its width, so it comes out square at
 * whatever width its parent allows.
 */
package com.selrerio.weilan.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EqualWidthImageView extends ImageView {

    public EqualWidthImageView(Context context) {
        super(context);
    }

    public EqualWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EqualWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @TargetApi(21)
    public EqualWidthImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The size comes from widthMeasureSpec alone, passed as both width and height, so
     * heightMeasureSpec has no effect on the result.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // square: height follows width
        setMeasuredDimension(widthMeasureSpec,widthMeasureSpec);
    }
}

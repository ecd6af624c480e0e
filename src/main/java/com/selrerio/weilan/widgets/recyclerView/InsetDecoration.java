/*
 * Draws a thin vertical divider to the right of every RecyclerView child. getItemOffsets reserves
 * a gap of mInsets pixels on each item's right side, and onDraw fills that same gap with a
 * rectangle in the line color. The constructor converts the width to pixels once, so both methods
 * use the same value.
 */
package com.selrerio.weilan.widgets.recyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.selrerio.weilan.R;

public class InsetDecoration extends RecyclerView.ItemDecoration {


    /**
     * Starts as 1 in dp units and holds pixels after the constructor runs.
     */
    private int mInsets=1;
    private Paint mPaint;


    public InsetDecoration(Context context) {
        // The cast truncates: at density 2.0 this gives 2 px, and at 1.5 it gives 1 px.
        mInsets = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mInsets,
                context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, R.color.line));
        mPaint.setStyle(Paint.Style.FILL);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mInsets, 0);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int top = parent.getPaddingTop();
        // The stripe spans the parent's padded height, not each child's height.
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Starting after the right margin puts the stripe exactly in the gap reserved by
            // getItemOffsets.
            final int left = view.getRight() + params.rightMargin;
            final int right = left + mInsets;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}

/*
 * Draws dividers between the items of a linear RecyclerView. getItemOffsets reserves itemSize
 * pixels after each item: on the right for HORIZONTAL, at the bottom otherwise. onDraw paints a
 * filled rectangle of that thickness into the reserved gap, spanning the parent inside its
 * padding. Any orientation value other than LinearLayoutManager.HORIZONTAL is treated as vertical.
 * The thickness starts as 1dp converted to pixels and the colour as R.color.line; the setters only
 * affect later layout and draw passes.
 */
package com.selrerio.weilan.widgets.recyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.selrerio.weilan.R;

/**
 * 列表分割线：orientation 与列表方向一致（0 横向列表画竖线，1 竖向列表画横线）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    /**
     * Holds 1 as a dp value until the constructor converts it to pixels; setItemSize afterwards
     * takes pixels directly.
     */
    private float itemSize = 1;
    private Paint mPaint;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        itemSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemSize,
                context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, R.color.line));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 分割线颜色
     */
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * 分割线宽度（像素）
     */
    public void setItemSize(float itemSize) {
        this.itemSize = itemSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // The cast truncates: at a density of 2.75 the thickness is 2.75 px, so 2 px is
            // reserved while onDraw paints 2.75 px. Every item, the last included, gets the gap.
            outRect.set(0, 0, (int) itemSize, 0);
        } else {
            outRect.set(0, 0, 0, (int) itemSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Starts at the child's right edge plus its margin, where the offset reserved in
                // getItemOffsets begins.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + itemSize,
                        parent.getMeasuredHeight() - parent.getPaddingBottom(), mPaint);
            } else {
                // Likewise starts just below the child's bottom margin, inside the reserved bottom
                // gap.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top,
                        parent.getMeasuredWidth() - parent.getPaddingRight(), top + itemSize, mPaint);
            }
        }
    }
}

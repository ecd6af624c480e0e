/*
 * Makes a horizontal row of five tappable ★ text views that works as a rating bar. Tapping star i
 * calls setRating(i + 1), which recolours every child: the first rating stars get the on colour
 * and the rest the off colour. The tapped view and its zero-based index then go to the registered
 * listener, if one is set.
 */
package com.selrerio.weilan.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 五颗星评分：点第 index 颗（从 0 起）时亮起前 index+1 颗
 */
public class StarView extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.rgb(0xFF, 0xB3, 0x00);
    private static final int COLOR_OFF = Color.rgb(0xBD, 0xBD, 0xBD);
    /**
     * Starts at STAR_COUNT, so the constructor's setRating call lights all five stars.
     */
    private int rating = STAR_COUNT;
    private OnStarItemClickListener mStarItemClickListener;

    public interface OnStarItemClickListener {
        void onItemClick(View v, int index);
    }

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int index = i;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(28);
            star.setPadding(8, 0, 8, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rating is set before the listener runs, so a listener that calls
                    // getRating sees index + 1; tapping the third star (index 2) gives 3.
                    setRating(index + 1);
                    if (mStarItemClickListener != null) {
                        mStarItemClickListener.onItemClick(v, index);
                    }
                }
            });
            addView(star);
        }
        setRating(rating);
    }

    public void setmStarItemClickListener(OnStarItemClickListener listener) {
        mStarItemClickListener = listener;
    }

    /**
     * 亮起的星数，1 ~ 5
     */
    public int getRating() {
        return rating;
    }

    /**
     * Stores the value without clamping. The loop lights child i when i < rating, so 0 or less
     * lights none and 6 or more lights all five, while getRating still returns the raw value.
     */
    public void setRating(int rating) {
        this.rating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? COLOR_ON : COLOR_OFF);
        }
    }
}

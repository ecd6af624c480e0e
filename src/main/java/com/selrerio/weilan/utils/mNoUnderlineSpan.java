/*
 * Clickable span that draws its text in main_color with no underline. The colour applies only
 * after setContext; without a context the text keeps the paint's current colour, because the base
 * updateDrawState is not called.
 */
package com.selrerio.weilan.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selrerio.weilan.R;

/**
 * 评论里可点的名字：不带下划线，主色
 */
public class mNoUnderlineSpan extends ClickableSpan {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (context != null) {
            ds.setColor(ContextCompat.getColor(context, R.color.main_color));
        }
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }
}

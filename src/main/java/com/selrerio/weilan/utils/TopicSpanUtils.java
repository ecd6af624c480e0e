/*
 * Builds a SpannableString for topic text. When the text starts with '#', everything up to and
 * including the next '#' is coloured, and if link is set it is made clickable and hands the
 * caller's data to the listener. A trailing "...全部" also has its last two characters coloured.
 */
package com.selrerio.weilan.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * 话题文字："#话题#内容" 中的 #话题# 着色，可点击时回调所带的数据；末尾的"全部"同样着色
 */
public class TopicSpanUtils {

    public interface OnTopicClickListener<T> {
        void onTopicClick(T data);
    }

    public static <T> SpannableString getTopicSpan(int color, String text, boolean link,
                                                   final OnTopicClickListener<T> listener, final T data) {
        SpannableString span = new SpannableString(text);
        // end is one past the closing '#': for "#abc#def" the closing index is 4, so end is 5 and
        // "#abc#" is styled. With no closing '#', indexOf gives -1 and end becomes 0, and text not
        // starting with '#' also gives 0, so no topic span is set.
        int end = text.startsWith("#") ? text.indexOf("#", 1) + 1 : 0;
        if (end > 0) {
            if (link) {
                // The click span responds only if the TextView uses a link movement method. The
                // underline is turned off here, so the colour span alone marks the topic.
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onTopicClick(data);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            span.setSpan(new ForegroundColorSpan(color), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (text.endsWith("..." + "全部")) {
            // The last two characters are exactly "全部", so the colour covers that word and not the
            // dots.
            span.setSpan(new ForegroundColorSpan(color), text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}

/*
 * Converts dp to pixels and derives pixel heights from the screen width. The width is read either
 * from the activity's default display or from the context's display metrics.
 */
package com.selrerio.weilan.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算、屏幕宽高
 */
public class DensityUtils {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest; e.g. 15 dp at density
        // 1.5 gives 22.5 + 0.5 = 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 按屏幕宽度的比例算高度：宽 * ratio / count
     */
    public static int calculateHeight(Context context, float ratio, int count) {
        // E.g. width 1080, ratio 1.0 and count 2 give 540; a count of 0 yields float infinity,
        // which the cast turns into Integer.MAX_VALUE.
        return (int) (context.getResources().getDisplayMetrics().widthPixels * ratio / count);
    }

    /**
     * 个人主页头部背景的高度（屏幕宽度的一半）
     */
    public static int getHeaderHeight(Context context) {
        return calculateHeight(context, 1.0F, 2);
    }

    /**
     * 轮播图高度（宽高比 2:1）
     */
    public static int getBannerHeight(Activity activity) {
        // Integer division drops an odd pixel; e.g. a width of 1081 gives 540.
        return getScreenWidth(activity) / 2;
    }

    /**
     * 屏幕宽度（像素），只有 Context 时
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

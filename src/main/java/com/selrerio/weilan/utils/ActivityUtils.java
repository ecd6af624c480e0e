/*
 * Checks that an activity is non-null and neither finishing nor destroyed before it is used.
 */
package com.selrerio.weilan.utils;

import android.app.Activity;

/**
 * 页面状态
 */
public class ActivityUtils {

    /**
     * 页面还在（没有结束、没有销毁）
     */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}

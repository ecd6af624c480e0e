/*
 * Configures an activity's status bar through a builder. with creates the config, each setter
 * records an option and returns the same object for chaining, and apply makes the window changes.
 * Nothing on the window changes until apply runs, and apply does nothing below KitKat.
 */
package com.selrerio.weilan.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 沉浸式状态栏设置
 */
public class StatusBarConfig {
    private Activity activity;
    private boolean translucent;
    private boolean darkFont;
    private Toolbar titleBar;
    /**
     * apply sets this on the first child of the content view whether or not a setter was called,
     * so the default false turns fitsSystemWindows off on that view.
     */
    private boolean fitsSystemWindows;

    private StatusBarConfig(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarConfig with(Activity activity) {
        return new StatusBarConfig(activity);
    }

    public StatusBarConfig setTranslucent(boolean translucent) {
        this.translucent = translucent;
        return this;
    }

    public StatusBarConfig setDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public StatusBarConfig setTitleBar(Toolbar titleBar) {
        this.titleBar = titleBar;
        return this;
    }

    public StatusBarConfig setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    public void apply() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (translucent) {
            // A translucent status bar lets content draw underneath it, which is why the title bar
            // padding below is applied only in this mode.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Dark status-bar icons need API 23, so darkFont has no effect on older versions. The flag
        // is OR-ed into the existing visibility bits, so other bits stay set.
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The guard skips this step when no layout has been set yet, so apply must come after
        // setContentView to have this effect.
        if (content != null && content.getChildAt(0) != null) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        //标题栏让出状态栏的高度
        if (titleBar != null && translucent) {
            // The height comes from the system dimension status_bar_height, or 0 if that is not
            // found. It replaces the top padding rather than adding to it, so repeated apply calls
            // give the same padding.
            int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
            titleBar.setPadding(titleBar.getPaddingLeft(), statusBarHeight, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }
}

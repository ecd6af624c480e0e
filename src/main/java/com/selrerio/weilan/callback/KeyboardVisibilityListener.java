/*
 * Infers keyboard show and hide from changes in the window's visible height, checked on every
 * global layout of the decor view. The first layout only records a baseline height. After that, a
 * drop or rise of more than 200 pixels is reported and becomes the new baseline. attach is the
 * public entry point; it builds the listener and sets its callback in one step.
 */
package com.selrerio.weilan.callback;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘是否打开监听
 */
public class KeyboardVisibilityListener {

    private View rootView;
    private int lastHeight;
    private KeyboardListener keyboardListener;

    public KeyboardVisibilityListener(Activity activity) {
        this.rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // A zero height marks the first layout, so it seeds the baseline instead of
                // reporting anything.
                if (lastHeight == 0) {
                    lastHeight = height;
                } else {
                    if (lastHeight != height) {
                        // Example: a baseline of 1800 and a new height of 1100 give 700, which is
                        // reported as a shown keyboard of height 700. Changes of 200 or less leave
                        // the baseline as it is, so they add up across layouts.
                        int halfHeight = lastHeight - height;
                        if (halfHeight > 200) {//键盘出现
                            if (keyboardListener != null) keyboardListener.onKeyboardShown(halfHeight);
                            lastHeight = height;
                        } else if ((height - lastHeight) > 200) {//键盘收起
                            if (keyboardListener != null) keyboardListener.onKeyboardHidden(height - lastHeight);
                            lastHeight = height;
                        }
                    }
                }
            }
        });
    }

    private void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public static void attach(Activity activity, KeyboardListener keyboardListener) {
        // The listener is null until this setter runs, so layouts before that are measured but not
        // reported.
        new KeyboardVisibilityListener(activity).setKeyboardListener(keyboardListener);
    }

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }
}

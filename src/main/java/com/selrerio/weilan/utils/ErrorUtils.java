/*
 * Static helpers with no shared state, each reading what it needs from the Context or Activity
 * passed in. They cover turning request exceptions into user-facing messages, formatting money,
 * counts and times in the Chinese locale, screen metrics and dp conversion, the soft keyboard,
 * clipboard and dialer, checks for installed apps and open pages, and the full-screen flag.
 */
package com.selrerio.weilan.utils;

import android.content.Context;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 把请求异常转换成给用户看的提示
 */
public class ErrorUtils {

    /**
     * Only timeouts and connection or host-lookup failures are replaced, by new exceptions with a
     * fixed message that carry no cause. Null becomes a generic failure, and any other exception
     * is returned unchanged.
     */
    public static Exception handleException(Exception e, Context context) {
        if (e == null) {
            return new Exception("请求失败，请稍后重试");
        }
        if (e instanceof SocketTimeoutException) {
            return new Exception("网络连接超时，请稍后重试");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new Exception("网络连接失败，请检查网络");
        }
        return e;
    }

    /**
     * 金额、电量保留两位小数；空值显示 0.00
     */
    public static String formatMoney(String number) {
        if (number == null || number.trim().length() == 0) {
            return "0.00";
        }
        try {
            // Rounds to two places; e.g. "3.456" gives "3.46" and "5" gives "5.00". Text that is
            // not a number is returned untouched.
            return String.format(java.util.Locale.CHINA, "%.2f", Double.parseDouble(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_DIAL,
                android.net.Uri.parse("tel:" + phone));
        // NEW_TASK allows starting from a context that is not an activity.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 收起软键盘
     */
    public static void hideSoftInput(android.view.View view, Context context) {
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            // Hides by the view's window token, so any view attached to that window will do.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 是否安装了某个应用（导航软件等）
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, which is read as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 页面是否还在（没有关闭）
     */
    public static boolean isContextValid(Context context) {
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            // Checks finishing only, unlike ActivityUtils.isAlive, which also checks destroyed;
            // any other non-null context counts as valid.
            return !activity.isFinishing();
        }
        return context != null;
    }

    /**
     * 播放次数等计数：一万以上显示为 x.x万；空值显示 0
     */
    public static String formatCount(String count) {
        if (count == null || count.trim().length() == 0) {
            return "0";
        }
        try {
            long number = Long.parseLong(count.trim());
            // E.g. 12345 gives "1.2万" and 99999 rounds to "10.0万". Values below 10000 print as
            // they are, and non-numeric text comes back unchanged.
            if (number >= 10000) {
                return String.format(java.util.Locale.CHINA, "%.1f万", number / 10000f);
            }
            return String.valueOf(number);
        } catch (NumberFormatException e) {
            return count;
        }
    }

    /**
     * 页面全屏（true）或者显示状态栏（false）
     */
    public static void applyWindowStyle(android.app.Activity activity, boolean fullScreen) {
        if (fullScreen) {
            // FLAG_FULLSCREEN hides the status bar; clearing the flag shows it again.
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * dp 转 px
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 毫秒转成 "yyyy-MM-dd HH:mm"
     */
    public static String formatTime(long millis) {
        // The millis are shown in the device's default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date(millis));
    }

    /**
     * 日期显示成 "MM-dd HH:mm"
     */
    public static String formatDateTime(java.util.Date date) {
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA).format(date);
    }

    /**
     * 弹出软键盘
     */
    public static void showSoftInput(android.view.View view, Context context) {
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            // The view takes focus first, because the input method opens for the focused view.
            view.requestFocus();
            manager.showSoftInput(view, 0);
        }
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(String text, Context context) {
        android.content.ClipboardManager manager = (android.content.ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // "text" is the clip's label, not the copied content.
            manager.setPrimaryClip(android.content.ClipData.newPlainText("text", text));
        }
    }

    /**
     * 页面关闭时收起软键盘，释放输入法
     */
    public static void releaseInputMethod(Context context) {
        if (context instanceof android.app.Activity) {
            // getCurrentFocus may return null, in which case hideSoftInput does nothing.
            android.view.View view = ((android.app.Activity) context).getCurrentFocus();
            hideSoftInput(view, context);
        }
    }

    /**
     * 收起当前页面的软键盘
     */
    public static void hideSoftInput(android.app.Activity activity) {
        android.view.View view = activity.getCurrentFocus();
        // Does nothing when no view has focus.
        if (view != null) {
            hideSoftInput(view, activity);
        }
    }
}

// A stand-in for Tencent XG push, an outside push service this build cannot have, written for this
// project from the app's callers (not the library's code).
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 推送入口. 注册总是成功, token 取系统属性 weilan.pushToken (默认 "stub-push-token").
 */
public class XGPushManager {

    private static String token() {
        return System.getProperty("weilan.pushToken", "stub-push-token");
    }

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        final String token = token();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    /**
     * 把一条透传消息交给接收者 (调用方线程, 即测试里的主线程).
     */
    public static XGPushTextMessage deliverTextMessage(Context context, XGPushBaseReceiver receiver,
                                                       String content, String customContent) {
        XGPushTextMessage message = new XGPushTextMessage(content, customContent);
        receiver.onTextMessage(context, message);
        return message;
    }
}

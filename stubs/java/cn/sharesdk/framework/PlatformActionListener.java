// A stand-in for ShareSDK (Mob), an outside social-sharing service this build cannot have, written
// for this project from the app's callers (not the library's code).
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * 分享结果回调, 在主线程调用.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}

// A stand-in for ShareSDK (Mob), an outside social-sharing service this build cannot have, written
// for this project from the app's callers (not the library's code).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 平台入口. 最近一次分享的平台名和内容留在 lastPlatformName / lastShareParams, 供测试读取.
 */
public class ShareSDK {
    public static volatile String lastPlatformName;
    public static volatile Platform.ShareParams lastShareParams;

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static Platform getPlatform(String name) {
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo();
        if (QQ.NAME.equals(name)) return new QQ();
        if (QZone.NAME.equals(name)) return new QZone();
        if (Wechat.NAME.equals(name)) return new Wechat();
        if (WechatMoments.NAME.equals(name)) return new WechatMoments();
        return new Platform(name);
    }
}

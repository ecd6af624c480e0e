// A stand-in for ShareSDK (Mob), an outside social-sharing service this build cannot have, written
// for this project from the app's callers (not the library's code).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}

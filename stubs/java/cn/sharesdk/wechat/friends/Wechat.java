// A stand-in for ShareSDK (Mob), an outside social-sharing service this build cannot have, written
// for this project from the app's callers (not the library's code).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}

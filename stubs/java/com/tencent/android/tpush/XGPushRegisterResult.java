// A stand-in for Tencent XG push, an outside push service this build cannot have, written for this
// project from the app's callers (not the library's code).
package com.tencent.android.tpush;

/**
 * 注册结果.
 */
public class XGPushRegisterResult {
    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}

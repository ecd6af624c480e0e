// A stand-in for Tencent XG push, an outside push service this build cannot have, written for this
// project from the app's callers (not the library's code).
package com.tencent.android.tpush;

/**
 * 透传消息.
 */
public class XGPushTextMessage {
    private final String content;
    private final String customContent;

    public XGPushTextMessage(String content, String customContent) {
        this.content = content;
        this.customContent = customContent;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [content=" + content + ", customContent=" + customContent + "]";
    }
}

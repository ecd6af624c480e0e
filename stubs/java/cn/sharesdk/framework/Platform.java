// A stand-in for ShareSDK (Mob), an outside social-sharing service this build cannot have, written
// for this project from the app's callers (not the library's code).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * 分享平台. share() 记下分享内容 (ShareSDK.lastShareParams), 然后在主线程回调 onComplete.
 */
public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike ShareSDK, which hands the content to the platform, this only records the platform
     * name and params. With a listener set, it always reports onComplete on the main thread, never
     * onError or onCancel.
     */
    public void share(ShareParams params) {
        ShareSDK.lastPlatformName = name;
        ShareSDK.lastShareParams = params;
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    /**
     * 分享内容.
     */
    public static class ShareParams {
        private String title, text, url, imageUrl, imagePath;

        public void setShareType(int shareType) { }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public void setTitleUrl(String titleUrl) { }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getImagePath() { return imagePath; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public void setSite(String site) { }
        public void setSiteUrl(String siteUrl) { }
    }
}

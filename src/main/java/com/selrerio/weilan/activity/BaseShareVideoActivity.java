/*
 * Share page with video. The share dialog is built once in initView and reused by share(). Video
 * playback is released on pause, and back goes to the video player first. shareContent starts as
 * defaultShareContent, which the superclass field initializers have already set, and then holds
 * the last shared text.
 */
package com.selrerio.weilan.activity;

import com.selrerio.weilan.widgets.share.ShareDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 有视频并且可以分享的页面：离开时释放视频，分享对话框提前建好（页面可以监听它的显示和关闭）
 */
public abstract class BaseShareVideoActivity extends BaseShareActivity {
    /*分享的文字*/
    protected String shareContent = defaultShareContent;

    @Override
    protected void initView() {
        super.initView();
        // Built early so that subclass initView or initData code can attach listeners to it.
        // Overrides must call super.initView() to keep it.
        shareDialog = new ShareDialog(this, this);
    }

    /**
     * 用同一个分享对话框（保留页面设置的监听）
     */
    @Override
    public void share(String title, String content, String image, String url, int type) {
        if (shareDialog == null) {
            // Without the prebuilt dialog it falls back to the superclass, which builds a new one.
            super.share(title, content, image, url, type);
            return;
        }
        shareContent = content;
        shareDialog.setType(type);
        shareDialog.setShare(title, content, image, url);
        shareDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        //先退出全屏播放
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}

/*
 * Shows a bottom popup with a four-cell grid of share targets and sends shared content to the
 * chosen platform through ShareSDK. initShareParams stores a template of title, text, links and
 * image. When a grid cell is tapped, its position picks one platform method. That method copies
 * the fields it needs from the template into fresh params, attaches the stored listener to the
 * platform and calls share, and then the popup is dismissed. initShareParams must have been given
 * a non-null model before any cell is tapped, because every platform method reads the template's
 * fields.
 */
package com.selrerio.weilan.widgets.share;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selrerio.weilan.R;

/**
 * Description: 分享框
 */
public class SharePopupWindow extends PopupWindow {

    /**
     * Used to inflate the layout, build the adapter and look up QQ and both WeChat platforms.
     */
    private Context context;

    /**
     * Attached to whichever platform is chosen just before its share call, so share results reach
     * the caller.
     */
    private PlatformActionListener platformActionListener;
    /**
     * Shared template that all four platform methods read. It stays null until initShareParams
     * receives a non-null model.
     */
    private Platform.ShareParams shareParams;

    public SharePopupWindow(Context context){
        this.context = context;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }


    /**
     * Builds and configures the popup content but does not display it. Each call inflates a fresh
     * layout and replaces the content view.
     */
    public void showShareWindow(){
        // PopupWindow浮动下拉框布局
        View view = (View) LayoutInflater.from(context).inflate(R.layout.share_buttom,
                null);

        TextView cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        GridView gridView =(GridView)view.findViewById(R.id.share_gridview);

        // Order matters: the index of each title and icon is the grid position passed to share(),
        // so 0 is WeChat, 1 is Moments, 2 is Weibo and 3 is QQ.
        String title[] = new String[] {"微信","朋友圈", "微博", "QQ好友"};
        int imges[] = new int[]{R.drawable.ssdk_oks_classic_wechat, R.drawable.ssdk_oks_classic_wechatmoments,  R.drawable.ssdk_oks_classic_sinaweibo, R.drawable.ssdk_oks_classic_qq};
        ShareAdapter shareAdapter = new ShareAdapter(context,title,imges);
        gridView.setAdapter(shareAdapter);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true); // 设置PopupWindow可触摸
        this.setTouchable(true);
        this.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        this.setAnimationStyle(R.style.AnimBottom); //设置动画
        this.setBackgroundDrawable(new BitmapDrawable());
        // A touch outside the window dismisses it. Returning false leaves the event to
        // PopupWindow's normal handling.
        this.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    dismiss();
                }
                return false;
            }
        });

        // Receives this window so the click handler can dismiss it after dispatching the share.
        gridView.setOnItemClickListener(new ShareItemClickListener(this));

        // 分享框取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 按选择的位置分享到对应平台
     */
    private void share(int positing){
        // The position maps straight to a platform, for example a tap on the third cell (position
        // 2) runs weibo(). Any position outside 0 to 3 matches no case and shares nothing.
        switch (positing){
            case 0 :
                weixin();
                break;
            case 1:
                WechatMoments();
                break;
            case 2:
                weibo();
                break;
            case 3:
                qq();
                break;
        }
    }

    /**
     * 初始化分享内容
     * @param model
     */
    public void initShareParams(ShareModel model){
        // A null model leaves any earlier template in place.
        if(model != null){

            // 构建分享内容载体
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_TEXT);
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle(model.getTitle());
            shareParams.setText(model.getText());
            shareParams.setUrl(model.getUrl());
            shareParams.setImageUrl(model.getImageUrl());
            shareParams.setImagePath(model.getImagePath());

            this.shareParams = shareParams;
        }
    }

    /**
     * 微博分享
     */
    private void weibo(){
        // Weibo gets the template title as its text body. A non-empty local image path is used;
        // otherwise the image URL is used, so a null or empty path falls back to the URL.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(this.shareParams.getTitle());
        if(!TextUtils.isEmpty(this.shareParams.getImagePath())){
            shareParams.setImagePath(this.shareParams.getImagePath());
        }else{
            shareParams.setImageUrl(this.shareParams.getImageUrl());
        }
        shareParams.setUrl(this.shareParams.getUrl());

        // 获取分享的平台对象 这里是微博
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }

    /**
     * QQ分享
     */
    private void qq(){
        // For QQ the title links to the template URL, and the site name and site link reuse the
        // title and URL.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(this.shareParams.getTitle());// 分享标题
        shareParams.setTitleUrl(this.shareParams.getUrl()); // 标题的链接
        shareParams.setText(this.shareParams.getText());
        if(!TextUtils.isEmpty(this.shareParams.getImagePath())){
            shareParams.setImagePath(this.shareParams.getImagePath());
        }else{
            shareParams.setImageUrl(this.shareParams.getImageUrl());
        }
        // Runs after the path/URL branch, so the image URL is set even when a local path was
        // chosen.
        shareParams.setImageUrl(this.shareParams.getImageUrl());
        shareParams.setSite(this.shareParams.getTitle());
        shareParams.setSiteUrl(this.shareParams.getUrl());
        // 获取分享的平台对象 这里是QQ
        Platform platform = ShareSDK.getPlatform(context, QQ.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }

    /**
     * 朋友圈
     */
    private void WechatMoments() {
        // Copies title, text, links and image like QQ, but marks the share as an image share.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(this.shareParams.getTitle());// 分享标题
        shareParams.setTitleUrl(this.shareParams.getUrl()); // 标题的链接
        shareParams.setText(this.shareParams.getText());
        if(!TextUtils.isEmpty(this.shareParams.getImagePath())){
            shareParams.setImagePath(this.shareParams.getImagePath());
        }else{
            shareParams.setImageUrl(this.shareParams.getImageUrl());
        }
        shareParams.setSite(this.shareParams.getTitle());
        shareParams.setSiteUrl(this.shareParams.getUrl());
        shareParams.setShareType(Platform.SHARE_IMAGE);
        // 获取分享的平台对象 这里是朋友圈
        Platform platform = ShareSDK.getPlatform(context, WechatMoments.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }


    /**
     * 微信分享
     */
    private void weixin() {
        // A webpage share that carries the template URL, with the same local-path-first image
        // choice as the other platforms.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(this.shareParams.getTitle());
        shareParams.setText(this.shareParams.getText());
        if(!TextUtils.isEmpty(this.shareParams.getImagePath())){
            shareParams.setImagePath(this.shareParams.getImagePath());
        }else{
            shareParams.setImageUrl(this.shareParams.getImageUrl());
        }
        shareParams.setUrl(this.shareParams.getUrl());
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        // 获取分享的平台对象 这里是微信
        Platform platform = ShareSDK.getPlatform(context, Wechat.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(shareParams);
    }

    /**
     * 分享页面点击事件监听
     */
    private class ShareItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * The window to close once the chosen platform has been asked to share.
         */
        private PopupWindow pop;

        public ShareItemClickListener(PopupWindow pop){
            this.pop = pop;
        }

        /**
         * Calls share() before dismissing, so the platform request starts while the window is
         * still open.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // 传入选择的平台位置
            share(position);
            pop.dismiss();
        }
    }
}

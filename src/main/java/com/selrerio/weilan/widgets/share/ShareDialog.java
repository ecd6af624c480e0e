/*
 * Bottom-sheet dialog that shares a title, content, icon URL and link through ShareSDK to WeChat
 * chat, WeChat Moments, Sina Weibo, QQ or QQ Zone, or copies the link. Callers pass a result
 * listener to the constructor, then call setShare and setType before a button is tapped. onCreate
 * binds the buttons and sends each click to one platform method. Each platform method builds
 * ShareParams from the stored fields, picks the wording by type 1 to 4, and hands the params to
 * the named platform with the listener attached. onClick dismisses the dialog after every click,
 * cancel included.
 */
package com.selrerio.weilan.widgets.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selrerio.weilan.R;
import com.selrerio.weilan.utils.ErrorUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * The platform methods read these fields at click time. In type 4, empty title and content are
     * replaced with defaults that stay stored for later shares.
     */
    private String title, content, iconUrl, url;
    private int type;
    private Context context;
    private ViewHolder holder;
    private View inflate;
    /**
     * Attached to each ShareSDK platform just before share, so every platform reports its results
     * to this one listener.
     */
    public PlatformActionListener platformActionListener;

    public ShareDialog(Context context, PlatformActionListener platformActionListener) {
        super(context, R.style.Custom_Progress);
        this.context = context;
        this.platformActionListener = platformActionListener;
        // requestWindowFeature has to run before any content is set, which is why the window is
        // set up here and not in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// dialog充满全屏
        window.setBackgroundDrawableResource(android.R.color.transparent);// 去掉dialog背景灰色（透明）
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Full width, content height and bottom gravity together make a sheet pinned to the
        // screen's bottom edge.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽充满
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // The layout is inflated now but only attached as content in onCreate, where its buttons
        // are also bound.
        inflate = getLayoutInflater().inflate(R.layout.dialog_share, null);
    }

    // Selects the share text template (1 to 4) used by each platform method.
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init has to run before initListener, because initListener uses the holder that init
        // creates.
        super.onCreate(savedInstanceState);
        setContentView(inflate);
        init();
        initListener();
    }

    private void init() {
        // Binding goes through the generated ViewBinding, which fails at once if any of the seven
        // ids is missing from dialog_share.
        holder = new ViewHolder(inflate);
    }

    private void initListener() {
        // Every button, cancel included, reports to onClick.
        holder.wechat.setOnClickListener(this);
        holder.friendCircle.setOnClickListener(this);
        holder.sinaWeibo.setOnClickListener(this);
        holder.qqFriend.setOnClickListener(this);
        holder.btnCancel.setOnClickListener(this);
        holder.qqZone.setOnClickListener(this);
        holder.copyLink.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // btn_cancel matches no case, so for cancel only the dismiss below runs.
        switch (v.getId()) {
            case R.id.wechat:
                weixinShare();
                break;
            case R.id.friendCircle:
                wxFriend();
                break;
            case R.id.sina_weibo:
                weiboShare();
                break;
            case R.id.qq_friend:
                qqFriend();
                break;
            case R.id.qq_zone:
                qqZone();
                break;
            case R.id.copylink:
                copyLink();
                break;
        }
        // Runs after every branch. The platform methods other than qqZone and copyLink also
        // dismiss on their own.
        dismiss();
    }

    public void copyLink() {
        // Passes the stored url and this dialog's context to ErrorUtils.copy.
        ErrorUtils.copy(getUrl(), context);
    }

    public void qqZone() {
        Toast.makeText(context, R.string.qqZoneShare, Toast.LENGTH_SHORT).show();
        // Title URL, image, site name and site URL are set the same way for every type. Only the
        // title and text depend on the type, and a type outside 1 to 4 leaves both unset.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitleUrl(getUrl());
        sp.setImageUrl(getIconUrl());
        sp.setSite(getTitle());
        sp.setSiteUrl(getUrl());
        switch (getType()) {
            case 1:
                sp.setTitle(getTitle() + context.getString(R.string.govlanResource));
                sp.setText(getContent());
                break;

            case 2:
                sp.setTitle(getTitle() + context.getString(R.string.govlanResource));
                sp.setText(context.getString(R.string.shareAdd) + getContent());
                break;

            case 3:
                sp.setTitle(getTitle() + getContent());
                sp.setText(context.getString(R.string.shareGovlan));
                break;

            case 4:
                // This setTitle call takes a String, so it resolves to this class's overload and
                // changes the stored field, not the window title.
                if (TextUtils.isEmpty(getTitle())) setTitle(getContext().getString(R.string.zero_battery));
                if (TextUtils.isEmpty(getContent())) setContent(getContext().getString(R.string.zero_money));
                // Title and content are placed inside a fixed sentence as the charge amount and
                // the payment.
                sp.setTitle("为蓝出行-轻松解决新能源汽车出行问题。使用为蓝出行APP给爱车充电 " + getTitle() + ",支付 " + getContent() + "，省力更省心。");
                sp.setText(context.getString(R.string.shareGovlan));
                break;

            default:
                break;
        }
        // The platform is looked up by name. Setting the listener before share makes sure this
        // share's result reaches it.
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(platformActionListener);
        // Unlike the other platform methods, this one does not dismiss the dialog itself and
        // relies on onClick to do it.
        platform.share(sp);
    }

    /**
     * Sets all four fields at once. None of the platform methods checks for null, so a null title
     * concatenates as the text "null".
     */
    public void setShare(String title, String content, String iconUrl, String url) {
        this.title = title;
        this.content = content;
        this.iconUrl = iconUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }


    /**
     * This overload takes a String, so it stores the share title rather than the dialog's window
     * title, which Dialog sets through its CharSequence and int overloads.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    //QQ好友分享
    public void qqFriend() {
        Toast.makeText(context, R.string.qqFirShare, Toast.LENGTH_SHORT).show();
        QQ.ShareParams sp = new QQ.ShareParams();
        // This is the default title. Types 1, 2 and 4 replace it, and type 3 keeps it.
        sp.setTitle(getTitle() + context.getString(R.string.govlanResource));
        sp.setTitleUrl(getUrl());
        sp.setImageUrl(getIconUrl());
        sp.setSite(getTitle());
        sp.setSiteUrl(getUrl());
        switch (getType()) {
            case 1:
                sp.setTitle(getTitle());
                sp.setText("使用为蓝出行APP，轻松解决新能源汽车出行问题");
                break;

            case 2:
                sp.setTitle(getTitle() + context.getString(R.string.govlanResource));
                sp.setText(context.getString(R.string.shareAdd) + getContent());
                break;

            case 3:
                // Type 3 changes only the text, so it shares the default title with the content as
                // the body.
                sp.setText(getContent());
                break;

            case 4:
                if (TextUtils.isEmpty(getTitle())) setTitle(getContext().getString(R.string.zero_battery));
                if (TextUtils.isEmpty(getContent())) setContent(getContext().getString(R.string.zero_money));
                sp.setTitle("为蓝出行-轻松解决新能源汽车出行问题");
                // As in qqZone, the stored title and content become the charge amount and the
                // payment, with their defaults filled first when empty.
                sp.setText("使用为蓝出行APP给爱车充电 " + getTitle() + ",支付 " + getContent() + "，省力更省心");
                break;

            default:
                break;
        }
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
        // Dismissing here also closes the dialog when this method is called outside onClick.
        dismiss();
    }

    //微博分享
    public void weiboShare() {
        Toast.makeText(context, R.string.sinaShare, Toast.LENGTH_SHORT).show();
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // Weibo gets one text body, so each type packs the title, url and download link into a
        // single string. A type outside 1 to 4 leaves the text unset.
        switch (getType()) {
            case 1:
                sp.setText(getTitle() + " " + context.getString(R.string.shareSinatitle1) + getUrl() + " " +
                        "使用为蓝出行APP，轻松解决新能源汽车出行问题。人人为蓝，天天蔚蓝 | "
                        + "下载为蓝出行APP " + context.getString(R.string.downloadLink));
                break;

            case 2:
                sp.setText(getTitle() + " " + context.getString(R.string.shareSinatitle1) + getUrl() + "。" + "使用为蓝出行APP，轻松解决新能源汽车出行问题。人人为蓝，天天蔚蓝 | "
                        + context.getString(R.string.shareSinatitle2) + context.getString(R.string.downloadLink));
                break;

            case 3:
                // Type 3 ignores the stored title, content and url in the text.
                sp.setText("邀请您使用为蓝出行APP，轻松解决新能源汽车出行问题。 现在注册立享充电大礼包 | "
                        + context.getString(R.string.shareSinatitle2) + context.getString(R.string.downloadLink));
                break;

            case 4:
                if (TextUtils.isEmpty(getTitle())) setTitle(getContext().getString(R.string.zero_battery));
                if (TextUtils.isEmpty(getContent())) setContent(getContext().getString(R.string.zero_money));
                // Only type 4 puts the url inside the text after the charge and payment details.
                sp.setText("使用为蓝出行APP给爱车充电 " + getTitle() + "，支付了 "+getContent()+"，详情点击："+getUrl()+" 使用为蓝出行APP，轻松解决新能源汽车出行问题。人人为蓝，天天蔚蓝 | 下载为蓝出行APP "
                        + context.getString(R.string.downloadLink));
                break;

            default:
                break;
        }
        // Image and url are set after the switch, the same way for every type.
        sp.setImageUrl(getIconUrl());
        sp.setUrl(getUrl());
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
        dismiss();
    }


    //微信朋友圈分享
    public void wxFriend() {
        Toast.makeText(context, R.string.wechatFirShare, Toast.LENGTH_SHORT).show();
        Platform.ShareParams sp = new Platform.ShareParams();
        // SHARE_WEBPAGE makes WeChat show a link card built from the title, text, image and url.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageUrl(getIconUrl());
        sp.setUrl(getUrl());
        // Image and url are fixed above, and the type only chooses the title and text.
        switch (getType()) {
            case 1:
                sp.setTitle(getTitle() + context.getString(R.string.govlanResource));
                sp.setText(context.getString(R.string.shareResource1));
                break;

            case 2:
                sp.setTitle(getTitle() + context.getString(R.string.govlanResource));
                sp.setText(context.getString(R.string.shareAdd) + getContent());
                break;

            case 3:
                // Example: title A and content B give the title "A，B。", and B is also used as the
                // text.
                sp.setTitle(getTitle() + "，" + getContent() + "。");
                sp.setText(getContent());
                break;

            case 4:
                // The defaults are filled in and stored even though this type's title and text are
                // fixed sentences that use neither field.
                if (TextUtils.isEmpty(getTitle())) setTitle(getContext().getString(R.string.zero_battery));
                if (TextUtils.isEmpty(getContent())) setContent(getContext().getString(R.string.zero_money));
                sp.setTitle("使用为蓝出行APP给爱车充电，体验健康绿色出行生活，让每一位低碳者为蓝而动");
                sp.setText("使用为蓝出行APP给爱车充电，体验健康绿色出行生活，让每一位低碳者为蓝而动");
                break;

            default:
                break;
        }
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
        dismiss();
    }


    //微信分享
    public void weixinShare() {
        Toast.makeText(context, R.string.wechatShare, Toast.LENGTH_SHORT).show();
        // Builds the same web-page params as wxFriend, but sends them to the WeChat chat platform,
        // not Moments.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageUrl(getIconUrl());
        sp.setUrl(getUrl());
        switch (getType()) {
            case 1:
                sp.setTitle(getTitle());
                sp.setText("使用为蓝出行APP，轻松解决新能源汽车出行问题");
                break;

            case 2:
                sp.setTitle(getTitle() + context.getString(R.string.govlanResource));
                sp.setText(context.getString(R.string.shareAdd) + getContent());
                break;

            case 3:
                sp.setTitle(getTitle());
                // Type 3 puts a fixed sign-up sentence before the stored content.
                sp.setText("新用户注册成功即可获得充电大礼包，" + getContent());
                break;

            case 4:
                if (TextUtils.isEmpty(getTitle())) setTitle(getContext().getString(R.string.zero_battery));
                if (TextUtils.isEmpty(getContent())) setContent(getContext().getString(R.string.zero_money));
                sp.setTitle("为蓝出行-让每一位低碳者为蓝而动");
                // The charge amount and payment go in the text, under a fixed title.
                sp.setText("使用为蓝出行APP给爱车充电 " + getTitle() + "，支付 " + getContent() + "，省力更省心");
                break;

            default:
                break;
        }
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
        dismiss();
    }

    /**
     * Holds the dialog's seven buttons. The constructor fills them through the generated
     * ShareDialog$ViewHolder_ViewBinding, which binds each field to its id from the layout.
     */
    static class ViewHolder {

        /**
         * 微信即时通讯.
         */
        @BindView(R.id.wechat)
        TextView wechat;
        /**
         * 朋友圈.
         */
        @BindView(R.id.friendCircle)
        TextView friendCircle;
        /**
         * 微博.
         */
        @BindView(R.id.sina_weibo)
        TextView sinaWeibo;
        /**
         * QQ朋友.
         */
        @BindView(R.id.qq_friend)
        TextView qqFriend;
        /**
         * 取消.
         */
        @BindView(R.id.btn_cancel)
        TextView btnCancel;
        /**
         * QQ空间.
         */
        @BindView(R.id.qq_zone)
        TextView qqZone;
        /**
         * 复制链接.
         */
        @BindView(R.id.copylink)
        TextView copyLink;

        ViewHolder(View view) {
            // The Unbinder this returns is not kept, so these bindings are never cleared
            // explicitly.
            ButterKnife.bind(this, view);
        }
    }
}

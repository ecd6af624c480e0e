/*
 * Adds a fixed creation order and a share dialog to BaseActivity. onCreate inflates getLayoutId(),
 * binds views with ButterKnife, then runs initView, initData and loadData in that order. These
 * hooks do nothing by default. share() builds a new ShareDialog on each call, and the three
 * PlatformActionListener callbacks report success, failure or cancel with a short toast.
 */
package com.selrerio.weilan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.selrerio.weilan.widgets.share.ShareDialog;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 可以分享的页面：按 布局 → 绑定 → initView → initData → loadData 的顺序创建
 */
public abstract class BaseShareActivity extends BaseActivity implements PlatformActionListener {
    /*默认的分享内容*/
    protected String defaultShareTitle = "蔚蓝";
    protected String defaultShareContent = "找充电桩，上蔚蓝";
    protected String defaultShareImage = "http://cdn.charging-app.example/logo.png";
    protected ShareDialog shareDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must come after setContentView so the views exist, and before initView so the
        // bound fields are set.
        ButterKnife.bind(this);
        initView();
        initData();
        loadData();
    }

    public abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    /**
     * 弹出分享对话框
     */
    public void share(String title, String content, String image, String url, int type) {
        // A new dialog replaces the previous one on each call. The activity is passed as both
        // constructor arguments.
        shareDialog = new ShareDialog(this, this);
        shareDialog.setType(type);
        shareDialog.setShare(title, content, image, url);
        shareDialog.show();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        showToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        showToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        showToast("取消分享");
    }
}

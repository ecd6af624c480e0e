/*
 * Shows the stored lcc value in the title above two tabs, a history list and an earning page,
 * reusing the my-publish layout. Its public methods let other code handle an expired login, share
 * an invite link, or open the scanner for a logged-in user.
 */
package com.selrerio.weilan.activity.navigation;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseShareActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.fragment.BTBListFragment;
import com.selrerio.weilan.fragment.ObtainBTBFragment;
import com.selrerio.weilan.home.activity.QrcodeActivity;
import com.selrerio.weilan.utils.SpUtils;

/**
 * 我的碧：碧明细 / 获取碧
 */
public class BTBActivity extends BaseShareActivity {

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    final String inviteUrl = "http://m.app.example/invite_h5/invite.html?inviteCode=";

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_publish_layout;
    }

    @Override
    protected void initView() {
        // The number comes from the stored lcc value, or "0" if none is stored, and is read once
        // when the view is built.
        initToolbar(mToolbar, "我的碧（" + SpUtils.getString("lcc", "0") + "）");
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new BTBListFragment(), "碧明细");
        adapter.addFragment(new ObtainBTBFragment(), "获取碧");
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 登录已失效：清除登录信息，提示重新登录
     */
    public void onLoadFailed() {
        // Stored login data is cleared before the login dialog is prepared and shown.
        handleClInfo();
        initLoginDialog();
        loginDialog.show();
    }

    /**
     * 分享邀请链接（带上自己的邀请码）
     */
    public void shareInvite() {
        String inviteCode = SpUtils.getString("inviteCode", "");
        // The invite code is appended to the share link; with no stored code, the link ends
        // without one.
        share("邀请你使用蔚蓝", "注册时填写我的邀请码 " + inviteCode + "，一起找充电桩",
                defaultShareImage, inviteUrl + inviteCode, 1);
    }

    /**
     * 去充电：登录后扫码
     */
    public void scanWhenLoggedIn() {
        // Both a user id and a token are required; if either is empty, the login dialog is shown
        // instead of the scanner.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            startActivity(new Intent(context, QrcodeActivity.class));
        } else {
            initLoginDialog();
            loginDialog.show();
        }
    }
}

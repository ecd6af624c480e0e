/*
 * Shows the user's published content as three swipeable tabs (posts, replies, reputation), each
 * backed by its own fragment through FragmentTabAdapter. It also gives those list pages two hooks
 * for an expired login: hideLoading to close a dialog and goToLogin to clear login data, open
 * LoginActivity and close this page.
 */
package com.selrerio.weilan.activity.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.fragment.publish.MyPostFragment;
import com.selrerio.weilan.fragment.publish.MyReplyFragment;
import com.selrerio.weilan.fragment.publish.MyReputationFragment;
import com.selrerio.weilan.widgets.SubscribeDialog;

/**
 * 我的发布：帖子 / 回复 / 口碑
 */
public class MyPublishActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Only read in hideLoading; the null check there covers the case where it was never given a
     * dialog.
     */
    private SubscribeDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_layout);
        mToolbar = (Toolbar) findViewById(R.id.mToolbar);
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        initToolbar(mToolbar, "我的发布");

        // Tab order and titles follow the order of addFragment calls, so the first page is posts,
        // then replies, then reputation.
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        tabAdapter.addFragment(new MyPostFragment(), "帖子");
        tabAdapter.addFragment(new MyReplyFragment(), "回复");
        tabAdapter.addFragment(new MyReputationFragment(), "口碑");
        // The limit equals the page count (3 here), so all three fragments stay alive while
        // switching tabs and their lists are not rebuilt.
        mViewPager.setOffscreenPageLimit(tabAdapter.getCount());
        mViewPager.setAdapter(tabAdapter);
        // Runs after setAdapter so the TabLayout can take its tab titles from the adapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 隐藏加载框（登录失效时列表页调用）
     */
    public void hideLoading() {
        // Does nothing when no dialog exists or it is already hidden, so callers may call it
        // freely.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 未登录或登录已失效：清除登录信息，去登录，登录后回到本页
     */
    public void goToLogin() {
        // handleClInfo runs before LoginActivity starts, and finish() then removes this page from
        // the back stack; the status extra 1004 is passed through to LoginActivity unchanged.
        handleClInfo();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("status", 1004);
        startActivity(intent);
        finish();
    }
}

/*
 * Shows a toolbar and a tab bar over a ViewPager with two fragment pages, charging stations and
 * posts. onCollectLoadFailed clears the stored login info and brings up the login dialog.
 */
package com.selrerio.weilan.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.mine.fragment.ChargingCollectFragment;
import com.selrerio.weilan.mine.fragment.PostCollectFragment;

/**
 * 我的收藏：充电站 / 帖子
 */
public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the publish-page layout, which must contain mViewPager, mTabLayout and mToolbar
        // for the bind call that follows.
        setContentView(R.layout.activity_my_publish_layout);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        initToolbar(mToolbar, "我的收藏");
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new ChargingCollectFragment(), "充电站");
        adapter.addFragment(new PostCollectFragment(), "帖子");
        mViewPager.setAdapter(adapter);
        // The limit equals the page count, 2, so both pages are kept alive when the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        // Tab titles come from the adapter, in the order the fragments were added.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * 登录已失效：清除登录信息，提示重新登录
     */
    public void onCollectLoadFailed() {
        handleClInfo();
        initLoginDialog();
        loginDialog.show();
    }
}

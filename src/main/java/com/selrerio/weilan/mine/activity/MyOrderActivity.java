/*
 * Shows the user's orders in two tabs, each backed by its own OrderFragment. A FragmentTabAdapter
 * feeds the ViewPager and the TabLayout is linked to it. Views must be bound before initTabs runs.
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
import com.selrerio.weilan.mine.fragment.OrderFragment;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_layout);
        ButterKnife.bind(this);
        initToolbar(mToolbar, "我的订单");
        initTabs();
    }


    private void initTabs() {
        FragmentTabAdapter fragmentAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        OrderFragment oneOrder = new OrderFragment();
        OrderFragment otherOrder = new OrderFragment();
        // Each tab gets a separate OrderFragment instance and a distinct type value, 1 or 2,
        // passed to the adapter with its title.
        fragmentAdapter.addFragmentWithType(oneOrder, "普通订单",1);
        fragmentAdapter.addFragmentWithType(otherOrder, "企业订单",2);
        mViewPager.setAdapter(fragmentAdapter);
        // The offscreen limit equals the page count, so both fragments are kept when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(fragmentAdapter.getCount());
        mTabLayout.setupWithViewPager(mViewPager);
    }
}

package com.selrerio.weilan.circle.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class CommunityDetailActivityUnbinder<T extends  CommunityDetailActivity> implements Unbinder {
    protected  T target;
    private   View fabView;

    public CommunityDetailActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.backdrop = finder.a(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
        target.imgLogo = finder.a(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
        target.ivBack = finder.a(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvPostNum = finder.a(source, R.id.tv_post_num, "field 'tvPostNum'", TextView.class);
        target.tvFollowNum = finder.a(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
        target.carModel = finder.a(source, R.id.car_model, "field 'carModel'", TextView.class);
        target.follow = finder.a(source, R.id.follow, "field 'follow'", CheckBox.class);
        target.followLayout = finder.a(source, R.id.follow_layout, "field 'followLayout'", FrameLayout.class);
        target.toolbarTitle = finder.a(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = finder.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mViewPager = finder.a(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = finder.a(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.toolbarFollow = finder.a(source, R.id.toolbar_follow, "field 'toolbarFollow'", CheckBox.class);
        target.appbar = finder.a(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.relativeLayout = finder.a(source, R.id.relative_Layout, "field 'relativeLayout'", RelativeLayout.class);
        target.layoutAlpha = finder.a(source, R.id.layout_alpha, "field 'layoutAlpha'", RelativeLayout.class);
        target.toolbarFollowLayout = finder.a(source, R.id.toolbar_follow_layout, "field 'toolbarFollowLayout'", FrameLayout.class);
        fabView = finder.a(source, R.id.mFAB, "field 'mFAB' and method 'onClick'");
        target.mFAB = finder.a(this.fabView, R.id.mFAB, "field 'mFAB'", FloatingActionButton.class);
        this.fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }
}

package com.selrerio.weilan.circle.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.CircleImageView;

public class UserDetailActivityUnbinder<T extends UserDetailActivity> implements Unbinder {
    protected T target;

    public UserDetailActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.backdrop = finder.a(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
        target.ivUser = finder.a(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
        target.ivCarpic = finder.a(source, R.id.iv_carpic, "field 'ivCarpic'", CircleImageView.class);
        target.tvUsername = finder.a(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvRank = finder.a(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.relativeLayout = finder.a(source, R.id.relative_Layout, "field 'relativeLayout'", RelativeLayout.class);
        target.toolbarTitle = finder.a(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.layoutAlpha = finder.a(source, R.id.layout_alpha, "field 'layoutAlpha'", RelativeLayout.class);
        target.ivBack = finder.a(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.toolbar = finder.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTabLayout = finder.a(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.appbar = finder.a(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.mViewPager = finder.a(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);

    }
}

package com.selrerio.weilan.circle.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class CircleFragmentUnbinder<T extends CircleFragment> implements Unbinder {
  protected T target;

  public CircleFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabLayout = finder.a(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mToolbar = finder.a(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = finder.a(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.iv_serch = finder.a(source, R.id.iv_serch, "field 'iv_serch'", ImageView.class);
  }
}

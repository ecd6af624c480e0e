package com.selrerio.weilan.fragment.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.selrerio.weilan.R;

public class CircleFragmentUnbinder<T extends CircleFragment> implements Unbinder {
  protected T target;

  public CircleFragmentUnbinder(T target, b_2 finder, Object source) {
    this.target = target;

    target.mTabLayout = finder.a(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.a(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }
}

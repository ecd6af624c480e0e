/*
 * Binds CircleFragment's tab layout and pager to the views in source; unbind nulls both fields and
 * may be called only once.
 */
package com.selrerio.weilan.fragment.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class CircleFragmentUnbinder<T extends CircleFragment> implements Unbinder {
  protected T target;

  public CircleFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}

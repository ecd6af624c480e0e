/*
 * Binds the view pager, tab layout and toolbar into a BTBActivity by id. unbind nulls those fields
 * and the target, and throws if called a second time.
 */
package com.selrerio.weilan.activity.navigation;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class BTBActivity_ViewBinding<T extends BTBActivity> implements Unbinder {
  protected T target;

  public BTBActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids fails here rather than leaving
    // a null field.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mToolbar = null;

    this.target = null;
  }
}

/*
 * Fills the circle fragment's tab layout, toolbar, view pager and search icon fields from the
 * given source when constructed, and sets all four back to null on unbind.
 */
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

    // Each lookup throws if its id is missing or the view has another type, and the quoted text
    // names the field in that message.
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.iv_serch = finder.findRequiredViewAsType(source, R.id.iv_serch, "field 'iv_serch'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once: the target reference is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mToolbar = null;
    target.mViewPager = null;
    target.iv_serch = null;

    this.target = null;
  }
}

/*
 * Connects SearchResultFragment to its layout in the ButterKnife style. The constructor finds the
 * tab layout and view pager by id through the Finder, requiring both, and stores them in the
 * target's fields. unbind sets those fields and the stored target to null.
 */
package com.selrerio.weilan.circle.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;

import com.selrerio.weilan.R;
import butterknife.internal.Finder;

public class SearchResultFragmentBinding<T extends SearchResultFragment> implements Unbinder {
  protected T target;

  public SearchResultFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}

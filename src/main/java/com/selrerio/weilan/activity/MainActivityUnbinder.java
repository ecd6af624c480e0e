/*
 * Fills MainActivity's view fields when it is bound. The constructor keeps the target, then
 * assigns the no-sliding view pager, the bottom navigation view and the charge detail view. Each
 * is assigned through finder.a with the source, its view id, a field description and the type the
 * field expects.
 */
package com.selrerio.weilan.activity;

import android.support.design.widget.BottomNavigationView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.view.ChargeDetailView;
import com.selrerio.weilan.widgets.NoSlidingViewPager;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoSlidingViewPager.class);
    target.navigatioItemView = finder.findRequiredViewAsType(source, R.id.navigatioItemView, "field 'navigatioItemView'", BottomNavigationView.class);
    target.chargeDialog = finder.findRequiredViewAsType(source, R.id.chargeDialog, "field 'chargeDialog'", ChargeDetailView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.navigatioItemView = null;
    target.chargeDialog = null;
    this.target = null;
  }
}

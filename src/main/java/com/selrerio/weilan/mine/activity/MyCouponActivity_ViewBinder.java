/*
 * Implements ButterKnife's ViewBinder for MyCouponActivity by returning a new
 * MyCouponActivity_ViewBinding, built from the target, finder and source, as the Unbinder.
 */
package com.selrerio.weilan.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCouponActivity_ViewBinder implements ViewBinder<MyCouponActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCouponActivity target, Object source) {
    return new MyCouponActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Binds ChargeModeActivity's views: bind delegates to createUnbinder, which builds a
 * ChargeModeActivityBinder from the target, finder and source and returns it as the Unbinder.
 */
package com.selrerio.weilan.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChargeModeActivity_ViewBinder implements ViewBinder<ChargeModeActivity> {
  @Override
  public Unbinder bind(Finder finder, ChargeModeActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ChargeModeActivity target, Object source) {
    return new ChargeModeActivityBinder<>(target, finder, source);
  }
}

/*
 * Binds ChargeDirectActivity's views: bind delegates to createUnbinder, which builds a
 * ChargeDirectActivityUnbinder from the target, finder and source and returns it as the Unbinder.
 */
package com.selrerio.weilan.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChargeDirectActivity_ViewBinder implements ViewBinder<ChargeDirectActivity> {
  @Override
  public Unbinder bind(Finder finder, ChargeDirectActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ChargeDirectActivity target, Object source) {
    return new ChargeDirectActivityUnbinder<>(target, finder, source);
  }
}

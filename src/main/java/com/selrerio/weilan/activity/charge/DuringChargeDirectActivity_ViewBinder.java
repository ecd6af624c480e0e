/*
 * Hands Butter Knife's bind request for DuringChargeDirectActivity to a new
 * DuringChargeDirectBinding, which is returned as the Unbinder.
 */
package com.selrerio.weilan.activity.charge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DuringChargeDirectActivity_ViewBinder implements ViewBinder<DuringChargeDirectActivity> {
  @Override
  public Unbinder bind(Finder finder, DuringChargeDirectActivity target, Object source) {
    return new DuringChargeDirectBinding<>(target, finder, source);
  }
}

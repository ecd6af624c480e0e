/*
 * Hands Butter Knife's bind request for DuringChargeOverActivity to a new DuringChargeOverBinding,
 * which is returned as the Unbinder.
 */
package com.selrerio.weilan.activity.charge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DuringChargeOverActivity_ViewBinder implements ViewBinder<DuringChargeOverActivity> {
  @Override
  public Unbinder bind(Finder finder, DuringChargeOverActivity target, Object source) {
    return new DuringChargeOverBinding<>(target, finder, source);
  }
}

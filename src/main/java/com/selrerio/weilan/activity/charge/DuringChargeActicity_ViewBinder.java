/*
 * Connects DuringChargeActicity to ButterKnife. bind passes the target, finder and source to a new
 * DuringChargeBinding and returns it as the Unbinder.
 */
package com.selrerio.weilan.activity.charge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DuringChargeActicity_ViewBinder implements ViewBinder<DuringChargeActicity> {
  @Override
  public Unbinder bind(Finder finder, DuringChargeActicity target, Object source) {
    return new DuringChargeBinding<>(target, finder, source);
  }

}

/*
 * Butter Knife view binder that casts the generic target to ElectricPileActivity and returns an
 * ElectricPileActivityBinder built from it as the Unbinder.
 */
package com.selrerio.weilan.activity.navigation.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ElectricPileActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (ElectricPileActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, ElectricPileActivity target, Object source) {
    return new ElectricPileActivityBinder<>(target, finder, source);
  }
}

/*
 * Butter Knife view binder that casts the target to NearbyShopActivity and returns a
 * NearbyShopActivityBinder built from it as the Unbinder.
 */
package com.selrerio.weilan.activity.navigation.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NearbyShopActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (NearbyShopActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, NearbyShopActivity target, Object source) {
    return new NearbyShopActivityBinder<>(target, finder, source);
  }
}

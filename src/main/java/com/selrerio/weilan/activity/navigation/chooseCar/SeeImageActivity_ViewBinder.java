/*
 * Supplies ButterKnife with a SeeImageActivityBinding built from the finder, target and source,
 * and returns it as the Unbinder.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SeeImageActivity_ViewBinder implements ViewBinder<SeeImageActivity> {
  @Override
  public Unbinder bind(Finder finder, SeeImageActivity target, Object source) {
    return new SeeImageActivityBinding<>(target, finder, source);
  }
}

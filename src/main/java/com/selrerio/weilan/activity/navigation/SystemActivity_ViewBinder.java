/*
 * Supplies ButterKnife with a SystemActivityBinding built from the finder, target and source, and
 * returns it as the Unbinder.
 */
package com.selrerio.weilan.activity.navigation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemActivity_ViewBinder implements ViewBinder<SystemActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemActivity target, Object source) {
    return new SystemActivityBinding<>(target, finder, source);
  }
}

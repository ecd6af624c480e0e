/*
 * Implements ButterKnife's ViewBinder for ScreenActivity: bind builds a ScreenBinding from the
 * target, finder and source and returns it as the Unbinder.
 */
package com.selrerio.weilan.activity.charge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScreenActivity_ViewBinder implements ViewBinder<ScreenActivity> {
  @Override
  public Unbinder bind(Finder finder, ScreenActivity target, Object source) {
    return new ScreenBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife binder for ScreenActivity: bind passes target, finder and source to a new
 * ScreenActivity_ViewBinding and returns it.
 */
package com.selrerio.weilan.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScreenActivity_ViewBinder implements ViewBinder<ScreenActivity> {
  @Override
  public Unbinder bind(Finder finder, ScreenActivity target, Object source) {
    return new ScreenActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife binder for StartActivity: bind casts the target, so a target of any other type
 * throws ClassCastException, and newUnbinder returns a StartActivityUnbinder for it.
 */
package com.selrerio.weilan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return newUnbinder(finder, (StartActivity) target, source);
  }

  public Unbinder newUnbinder(Finder finder, StartActivity target, Object source) {
    return new StartActivityUnbinder<>(target, finder, source);
  }
}

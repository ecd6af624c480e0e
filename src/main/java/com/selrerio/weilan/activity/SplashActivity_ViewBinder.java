/*
 * Butter Knife binder for SplashActivity: bind casts the untyped target to SplashActivity and
 * passes it to newUnbinder, which builds a SplashActivityUnbinder that assigns its views.
 */
package com.selrerio.weilan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return newUnbinder(finder, (SplashActivity) target, source);
  }

  public Unbinder newUnbinder(Finder finder, SplashActivity target, Object source) {
    return new SplashActivityUnbinder<>(target, finder, source);
  }
}

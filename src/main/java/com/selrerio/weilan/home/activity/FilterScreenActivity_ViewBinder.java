/*
 * Butter Knife binder for FilterScreenActivity: bind passes the finder, target and source to
 * createBinder, which wraps them in a FilterScreenUnbinder returned to the caller.
 */
package com.selrerio.weilan.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FilterScreenActivity_ViewBinder implements ViewBinder<FilterScreenActivity> {
  @Override
  public Unbinder bind(Finder finder, FilterScreenActivity target, Object source) {
    return createBinder(finder, target, source);
  }

  public Unbinder createBinder(Finder finder, final FilterScreenActivity target, Object source) {
    return new FilterScreenUnbinder<>(target, finder, source);
  }
}

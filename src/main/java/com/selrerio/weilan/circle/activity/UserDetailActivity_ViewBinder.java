/*
 * Entry point for binding UserDetailActivity: bind simply delegates to createUnbinder, which
 * builds a UserDetailActivityUnbinder that does every lookup at once.
 */
package com.selrerio.weilan.circle.activity;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserDetailActivity_ViewBinder implements ViewBinder<UserDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, UserDetailActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, UserDetailActivity target, Object source) {
    return new UserDetailActivityUnbinder<>(target, finder, source);
  }
}

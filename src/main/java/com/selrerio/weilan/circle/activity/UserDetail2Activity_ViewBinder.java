/*
 * Links UserDetail2Activity to ButterKnife binding: bind passes its arguments to bindActivity,
 * which returns a UserDetail2ActivityUnbinder built from the target, finder and source.
 */
package com.selrerio.weilan.circle.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserDetail2Activity_ViewBinder implements ViewBinder<UserDetail2Activity> {
  @Override
  public Unbinder bind(Finder finder, UserDetail2Activity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, UserDetail2Activity target, Object source) {
    return new UserDetail2ActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife a binder for the user info screen: bind builds the binding, which wires the
 * views in its constructor.
 */
package com.selrerio.weilan.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserInfoActivity_ViewBinder implements ViewBinder<UserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, UserInfoActivity target, Object source) {
    return new UserInfoActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Binds LoginActivity's views: bind hands its arguments to createUnbinder, which returns a new
 * LoginActivity_ViewBinding for the target, finder and source.
 */
package com.selrerio.weilan.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<LoginActivity>(target, finder, source);
  }
}

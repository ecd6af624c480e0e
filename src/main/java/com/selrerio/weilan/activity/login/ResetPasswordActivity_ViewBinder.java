/*
 * Creates a ResetPasswordActivity_ViewBinding for the target; the returned Unbinder is what later
 * clears the bound views and click listeners.
 */
package com.selrerio.weilan.activity.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetPasswordActivity_ViewBinder implements ViewBinder<ResetPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ResetPasswordActivity target, Object source) {
    return new ResetPasswordActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Hands back an AllCommentsActivityBinding for the target, whose unbind later releases the three
 * bound views.
 */
package com.selrerio.weilan.activity.navigation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllCommentsActivity_ViewBinder implements ViewBinder<AllCommentsActivity> {
  @Override
  public Unbinder bind(Finder finder, AllCommentsActivity target, Object source) {
    return new AllCommentsActivityBinding<>(target, finder, source);
  }
}

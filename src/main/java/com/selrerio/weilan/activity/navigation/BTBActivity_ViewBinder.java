/*
 * Returns a BTBActivity_ViewBinding for the target, through which its three views are later
 * released.
 */
package com.selrerio.weilan.activity.navigation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BTBActivity_ViewBinder implements ViewBinder<BTBActivity> {
  @Override
  public Unbinder bind(Finder finder, BTBActivity target, Object source) {
    return new BTBActivity_ViewBinding<>(target, finder, source);
  }
}

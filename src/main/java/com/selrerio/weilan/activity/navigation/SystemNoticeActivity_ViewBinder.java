/*
 * Supplies ButterKnife with a SystemNoticeActivityBinding built from the finder, target and
 * source, and returns that object as the Unbinder.
 */
package com.selrerio.weilan.activity.navigation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemNoticeActivity_ViewBinder implements ViewBinder<SystemNoticeActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemNoticeActivity target, Object source) {
    return new SystemNoticeActivityBinding<>(target, finder, source);
  }
}

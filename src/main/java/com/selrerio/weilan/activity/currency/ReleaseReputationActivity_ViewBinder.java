/*
 * ButterKnife's ViewBinder for ReleaseReputationActivity: bind creates a
 * ReleaseReputationActivityBinding and returns it as the Unbinder.
 */
package com.selrerio.weilan.activity.currency;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReleaseReputationActivity_ViewBinder implements ViewBinder<ReleaseReputationActivity> {
  @Override
  public Unbinder bind(Finder finder, ReleaseReputationActivity target, Object source) {
    return new ReleaseReputationActivityBinding<>(target, finder, source);
  }
}

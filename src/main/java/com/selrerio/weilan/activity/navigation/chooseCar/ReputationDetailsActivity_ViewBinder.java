/*
 * Casts the target to ReputationDetailsActivity and returns a new ReputationDetailsBinding built
 * from the same finder and source. That object serves as the activity's Unbinder.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReputationDetailsActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // A target of any other type fails this cast with ClassCastException.
    return bindActivity(finder, (ReputationDetailsActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, ReputationDetailsActivity target, Object source) {
    return new ReputationDetailsBinding<>(target, finder, source);
  }
}

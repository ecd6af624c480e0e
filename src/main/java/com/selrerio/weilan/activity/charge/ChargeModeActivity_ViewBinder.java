/*
 * Connects ButterKnife to ChargeModeActivity: bind casts the untyped target and passes it to
 * bindActivity, which builds a ChargeModeActivityBinder from the activity, finder and source.
 */
package com.selrerio.weilan.activity.charge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChargeModeActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (ChargeModeActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, ChargeModeActivity activity, Object source) {
    return new ChargeModeActivityBinder<ChargeModeActivity>(activity, finder, source);
  }
}

/*
 * Binds ChargeRecordActivity's views through ButterKnife: bind casts the untyped target and
 * bindActivity returns a new ChargeRecordActivityBinder built from the activity, finder and
 * source.
 */
package com.selrerio.weilan.activity.charge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChargeRecordActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (ChargeRecordActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, ChargeRecordActivity activity, Object source) {
    return new ChargeRecordActivityBinder<ChargeRecordActivity>(activity, finder, source);
  }
}

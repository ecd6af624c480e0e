package com.selrerio.weilan.activity.navigation.chooseCar;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c;

public final class ReputationDetailsActivity_ViewBinder implements c {
  @Override
  public Unbinder bind(b_2 finder, Object target, Object source) {
    return bindActivity(finder, (ReputationDetailsActivity) target, source);
  }

  public Unbinder bindActivity(b_2 finder, ReputationDetailsActivity target, Object source) {
    return new ReputationDetailsBinding<>(target, finder, source);
  }
}

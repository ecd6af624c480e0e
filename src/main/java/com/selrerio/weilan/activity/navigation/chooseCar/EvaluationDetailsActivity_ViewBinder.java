package com.selrerio.weilan.activity.navigation.chooseCar;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c;

public final class EvaluationDetailsActivity_ViewBinder implements c {
  @Override
  public Unbinder bind(b_2 finder, Object target, Object source) {
    return bindActivity(finder, (EvaluationDetailsActivity) target, source);
  }

  public Unbinder bindActivity(b_2 finder, EvaluationDetailsActivity target, Object source) {
    return new EvaluationDetailsBinder<>(target, finder, source);
  }
}

package com.selrerio.weilan.service.activity;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c;

public final class EvaluationActivity_ViewBinder implements c {
  @Override
  public Unbinder bind(final b_2 finder, final Object target, Object source) {
    return bindActivity(finder, (EvaluationActivity) target, source);
  }

  public Unbinder bindActivity(final b_2 finder, final EvaluationActivity target, Object source) {
    return new EvaluationActivityUnbinder<>(target, finder, source);
  }
}

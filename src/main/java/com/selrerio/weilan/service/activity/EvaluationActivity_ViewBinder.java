/*
 * Binds views for EvaluationActivity: bind casts the target and delegates to bindActivity, which
 * returns an EvaluationActivityUnbinder built from the target, finder and source.
 */
package com.selrerio.weilan.service.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluationActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, final Object target, Object source) {
    return bindActivity(finder, (EvaluationActivity) target, source);
  }

  public Unbinder bindActivity(final Finder finder, final EvaluationActivity target, Object source) {
    return new EvaluationActivityUnbinder<>(target, finder, source);
  }
}

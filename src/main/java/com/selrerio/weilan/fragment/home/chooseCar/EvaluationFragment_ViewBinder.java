/*
 * Connects Butterknife's bind step for EvaluationFragment to EvaluationFragmentBinding. Each bind
 * call returns a new Unbinder that holds the fragment's view fields until it is unbound.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluationFragment_ViewBinder implements ViewBinder<EvaluationFragment> {
  @Override
  public Unbinder bind(Finder finder, EvaluationFragment target, Object source) {
    return new EvaluationFragmentBinding<>(target, finder, source);
  }
}

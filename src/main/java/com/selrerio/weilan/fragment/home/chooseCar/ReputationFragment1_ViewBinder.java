/*
 * Binds a ReputationFragment1 by creating a ReputationFragmentUnbinder on the given target, finder
 * and source, and returns it as the Unbinder.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReputationFragment1_ViewBinder implements ViewBinder<ReputationFragment1> {
  @Override
  public Unbinder bind(Finder finder, ReputationFragment1 target, Object source) {
    return new ReputationFragmentUnbinder<>(target, finder, source);
  }
}

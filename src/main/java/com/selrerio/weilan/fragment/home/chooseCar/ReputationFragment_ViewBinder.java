/*
 * Binds a ReputationFragment by creating a ReputationFragmentBinder on the given target, finder
 * and source, and returns it as the Unbinder.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReputationFragment_ViewBinder implements ViewBinder<ReputationFragment> {
  @Override
  public Unbinder bind(Finder finder, ReputationFragment target, Object source) {
    return new ReputationFragmentBinder<>(target, finder, source);
  }
}

package com.selrerio.weilan.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Implements ButterKnife's ViewBinder for ObtainBTBFragment, delegating bind to createUnbinder,
 * which binds the fields and returns their Unbinder.
 */
public final class ObtainBTBFragment_ViewBinder implements ViewBinder<ObtainBTBFragment> {
  @Override public Unbinder bind(Finder finder, ObtainBTBFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ObtainBTBFragment target, Object source) {
    return new ObtainBTBFragmentUnbinder<>(target, finder, source);
  }
}

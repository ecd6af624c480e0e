package com.selrerio.weilan.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Implements ButterKnife's ViewBinder for SeeImageFragment, delegating bind to createUnbinder,
 * which binds the fields and returns their Unbinder.
 */
public final class SeeImageFragment_ViewBinder implements ViewBinder<SeeImageFragment> {
  @Override public Unbinder bind(Finder finder, SeeImageFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SeeImageFragment target, Object source) {
    return new SeeImageFragmentUnbinder<>(target, finder, source);
  }
}

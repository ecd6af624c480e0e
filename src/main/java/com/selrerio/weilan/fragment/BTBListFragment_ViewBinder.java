package com.selrerio.weilan.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Implements ButterKnife's ViewBinder for BTBListFragment. bind simply delegates to
 * createUnbinder, which performs the field binding and returns the object that later releases it.
 */
public final class BTBListFragment_ViewBinder implements ViewBinder<BTBListFragment> {
  @Override public Unbinder bind(Finder finder, BTBListFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, BTBListFragment target, Object source) {
    return new com.selrerio.weilan.fragment.BTBListFragmentUnbinder<>(target, finder, source);
  }
}

/*
 * ButterKnife ViewBinder for CircleFragment: bind forwards to createUnbinder, which returns a new
 * CircleFragmentUnbinder from the target, finder and source.
 */
package com.selrerio.weilan.circle.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleFragment_ViewBinder implements ViewBinder<CircleFragment> {
  @Override
  public Unbinder bind(Finder finder, CircleFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CircleFragment target, Object source) {
    return new CircleFragmentUnbinder<>(target, finder, source);
  }
}

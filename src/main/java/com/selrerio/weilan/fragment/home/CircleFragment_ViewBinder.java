/*
 * Binds a CircleFragment by creating a CircleFragmentUnbinder, which finds the views immediately.
 */
package com.selrerio.weilan.fragment.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CircleFragment_ViewBinder implements ViewBinder<CircleFragment> {
  @Override
  public Unbinder bind(Finder finder, final CircleFragment target, Object source) {
    return new CircleFragmentUnbinder<>(target, finder, source);
  }
}

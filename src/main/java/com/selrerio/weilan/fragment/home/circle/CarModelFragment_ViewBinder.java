/*
 * ButterKnife entry point for CarModelFragment: bind casts the target, failing with
 * ClassCastException for any other type, and returns a new CarModelFragmentBinder as the Unbinder.
 */
package com.selrerio.weilan.fragment.home.circle;

import butterknife.Unbinder;

public final class CarModelFragment_ViewBinder implements butterknife.internal.ViewBinder {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
    return createBinding(finder, (CarModelFragment) target, source);
  }

  public Unbinder createBinding(butterknife.internal.Finder finder,
      final CarModelFragment target, Object source) {
    return new CarModelFragmentBinder<CarModelFragment>(target, finder, source);
  }
}

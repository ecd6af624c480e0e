/*
 * ButterKnife entry point for CarFragment: bind casts the target to CarFragment and returns a new
 * CarFragmentBinder, built from the finder and source, as the Unbinder.
 */
package com.selrerio.weilan.fragment.home.circle;

import butterknife.Unbinder;

public final class CarFragment_ViewBinder implements butterknife.internal.ViewBinder {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
    return createBinding(finder, (CarFragment) target, source);
  }

  public Unbinder createBinding(butterknife.internal.Finder finder, final CarFragment target,
      Object source) {
    return new CarFragmentBinder<CarFragment>(target, finder, source);
  }
}

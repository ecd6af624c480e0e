/*
 * Binds a ShoppingGuideFragment by creating a ShoppingGuideFragmentBinder on the given target,
 * finder and source, and returns it as the Unbinder.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingGuideFragment_ViewBinder implements ViewBinder<ShoppingGuideFragment> {
  @Override
  public Unbinder bind(Finder finder, ShoppingGuideFragment target, Object source) {
    return new ShoppingGuideFragmentBinder<>(target, finder, source);
  }
}

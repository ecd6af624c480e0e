/*
 * Implements Butter Knife's ViewBinder for DealerFragment by returning a new
 * DealerFragmentUnbinder built from target, finder and source.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DealerFragment_ViewBinder implements ViewBinder<DealerFragment> {
  @Override
  public Unbinder bind(Finder finder, DealerFragment target, Object source) {
    return new DealerFragmentUnbinder<>(target, finder, source);
  }
}

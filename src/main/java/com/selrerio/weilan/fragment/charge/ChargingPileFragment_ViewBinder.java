/*
 * The entry point ButterKnife uses for ChargingPileFragment. bind casts the target and hands it to
 * createUnbinder, whose ChargingPileFragmentUnbinder assigns the views in its constructor and is
 * returned so the views can be unbound later.
 */
package com.selrerio.weilan.fragment.charge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChargingPileFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (ChargingPileFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, ChargingPileFragment target, Object source) {
    return new ChargingPileFragmentUnbinder<>(target, finder, source);
  }
}

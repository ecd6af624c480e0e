/*
 * Links CarInfoAdapter.ViewHolderThree to ButterKnife: bind hands target, finder and source to a
 * new CarInfoThreeViewHolderBinder, returned as the Unbinder.
 */
package com.selrerio.weilan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarInfoAdapter$ViewHolderThree_ViewBinder implements ViewBinder<CarInfoAdapter.ViewHolderThree> {
  @Override
  public Unbinder bind(Finder finder, CarInfoAdapter.ViewHolderThree target, Object source) {
    return new CarInfoThreeViewHolderBinder<>(target, finder, source);
  }
}

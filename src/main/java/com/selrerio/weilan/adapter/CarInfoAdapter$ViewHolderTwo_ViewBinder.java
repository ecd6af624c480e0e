/*
 * Links CarInfoAdapter.ViewHolderTwo to ButterKnife: bind hands target, finder and source to a new
 * CarInfoTwoViewHolderBinder, returned as the Unbinder.
 */
package com.selrerio.weilan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarInfoAdapter$ViewHolderTwo_ViewBinder implements ViewBinder<CarInfoAdapter.ViewHolderTwo> {
  @Override
  public Unbinder bind(Finder finder, CarInfoAdapter.ViewHolderTwo target, Object source) {
    return new CarInfoTwoViewHolderBinder<>(target, finder, source);
  }
}

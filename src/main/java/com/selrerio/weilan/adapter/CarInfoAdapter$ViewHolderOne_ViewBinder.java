/*
 * Links CarInfoAdapter.ViewHolderOne to ButterKnife: bind hands target, finder and source to a new
 * CarInfoOneViewHolderBinder, returned as the Unbinder.
 */
package com.selrerio.weilan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CarInfoAdapter$ViewHolderOne_ViewBinder implements ViewBinder<CarInfoAdapter.ViewHolderOne> {
  @Override
  public Unbinder bind(Finder finder, CarInfoAdapter.ViewHolderOne target, Object source) {
    return new CarInfoOneViewHolderBinder<>(target, finder, source);
  }
}

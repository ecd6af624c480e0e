/*
 * Implements Butter Knife's ViewBinder for ConfigureOfferFragment by returning a new
 * ConfigureOfferFragmentUnbinder built from target, finder and source.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfigureOfferFragment_ViewBinder implements ViewBinder<ConfigureOfferFragment> {
  @Override
  public Unbinder bind(Finder finder, ConfigureOfferFragment target, Object source) {
    return new ConfigureOfferFragmentUnbinder<>(target, finder, source);
  }
}

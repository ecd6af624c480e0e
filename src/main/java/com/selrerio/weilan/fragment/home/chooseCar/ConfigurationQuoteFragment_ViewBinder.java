/*
 * Implements Butter Knife's ViewBinder for ConfigurationQuoteFragment. It passes target, finder
 * and source to a new ConfigurationQuoteFragmentUnbinder and returns it so the bindings can be
 * released later.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfigurationQuoteFragment_ViewBinder implements ViewBinder<ConfigurationQuoteFragment> {
  @Override
  public Unbinder bind(Finder finder, ConfigurationQuoteFragment target, Object source) {
    return new ConfigurationQuoteFragmentUnbinder<>(target, finder, source);
  }
}

/*
 * Casts the target to ConfigureFragment and returns a new ConfigureFragmentBinder built from the
 * same finder and source. That object is the Unbinder for the fragment.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfigureFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // A target of any other type fails this cast with ClassCastException.
    return bindFragment(finder, (ConfigureFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, ConfigureFragment target, Object source) {
    return new ConfigureFragmentBinder<>(target, finder, source);
  }
}

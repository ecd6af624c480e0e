/*
 * Binds a ConfigureFragment.ViewHolder. bind casts the untyped target and passes it, with the same
 * finder and source, to a new ConfigureHolderBinder. The caller keeps the returned Unbinder to
 * undo the binding later.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfigureFragment$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // This cast throws ClassCastException if target is any other type.
    return bindViewHolder(finder, (com.selrerio.weilan.activity.navigation.chooseCar.ConfigureFragment.ViewHolder) target, source);
  }

  public Unbinder bindViewHolder(Finder finder, com.selrerio.weilan.activity.navigation.chooseCar.ConfigureFragment.ViewHolder target, Object source) {
    return new ConfigureHolderBinder<>(target, finder, source);
  }
}

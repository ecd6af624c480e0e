package com.selrerio.weilan.activity.navigation.chooseCar;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c;

public final class ConfigureFragment$ViewHolder_ViewBinder implements c {
  @Override
  public Unbinder bind(b_2 finder, Object target, Object source) {
    return bindViewHolder(finder, (com.selrerio.weilan.activity.navigation.chooseCar.ConfigureFragment.ViewHolder) target, source);
  }

  public Unbinder bindViewHolder(b_2 finder, com.selrerio.weilan.activity.navigation.chooseCar.ConfigureFragment.ViewHolder target, Object source) {
    return new ConfigureHolderBinder<>(target, finder, source);
  }
}

package com.selrerio.weilan.activity.navigation.chooseCar;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c;

public final class ConfigureFragment_ViewBinder implements c {
  @Override
  public Unbinder bind(b_2 finder, Object target, Object source) {
    return bindFragment(finder, (ConfigureFragment) target, source);
  }

  public Unbinder bindFragment(b_2 finder, ConfigureFragment target, Object source) {
    return new ConfigureFragmentBinder<>(target, finder, source);
  }
}

package com.selrerio.weilan.fragment.home.circle;

import butterknife.Unbinder;

public final class CarFragment_ViewBinder implements butterknife.a.c {
  @Override
  public Unbinder bind(butterknife.a.b_2 finder, Object target, Object source) {
    return createBinding(finder, (CarFragment) target, source);
  }

  public Unbinder createBinding(butterknife.a.b_2 finder, final CarFragment target,
      Object source) {
    return new CarFragmentBinder<CarFragment>(target, finder, source);
  }
}

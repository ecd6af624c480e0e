package com.selrerio.weilan.fragment.home.circle;

import butterknife.Unbinder;

public final class CarModelFragment_ViewBinder implements butterknife.a.c {
  @Override
  public Unbinder bind(butterknife.a.b_2 finder, Object target, Object source) {
    return createBinding(finder, (CarModelFragment) target, source);
  }

  public Unbinder createBinding(butterknife.a.b_2 finder,
      final CarModelFragment target, Object source) {
    return new CarModelFragmentBinder<CarModelFragment>(target, finder, source);
  }
}

package com.selrerio.weilan.fragment.home;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c;

public final class CircleFragment_ViewBinder implements c<CircleFragment> {
  @Override
  public Unbinder bind(b_2 finder, final CircleFragment target, Object source) {
    return new CircleFragmentUnbinder<>(target, finder, source);
  }
}

package com.selrerio.weilan.fragment.home;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c;

public final class ChooseCarFragment_ViewBinder implements c<ChooseCarFragment> {
  @Override
  public Unbinder bind(b_2 finder, final ChooseCarFragment target, Object source) {
    return new ChooseCarFragmentUnbinder<>(target, finder, source);
  }
}

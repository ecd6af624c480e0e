package com.selrerio.weilan.fragment.home;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c;

public final class FindFragment_ViewBinder implements c<FindFragment> {
  @Override
  public Unbinder bind(b_2 finder, final FindFragment target, Object source) {
    return new FindFragmentBinder<>(target, finder, source);
  }
}

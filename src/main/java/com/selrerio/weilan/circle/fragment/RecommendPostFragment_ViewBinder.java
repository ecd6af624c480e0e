package com.selrerio.weilan.circle.fragment;

import butterknife.Unbinder;

public final class RecommendPostFragment_ViewBinder implements butterknife.a.c {
  @Override
  public Unbinder bind(butterknife.a.b_2 finder, Object target, Object source) {
    return createUnbinder(finder, (RecommendPostFragment) target, source);
  }

  public Unbinder createUnbinder(butterknife.a.b_2 finder, RecommendPostFragment target, Object source) {
    return new RecommendPostFragment_ViewBinding<>(target, finder, source);
  }
}

package com.selrerio.weilan.circle.fragment;

import butterknife.Unbinder;

public final class SearchResultFragment_ViewBinder implements butterknife.a.c {
  @Override
  public Unbinder bind(butterknife.a.b_2 finder, Object target, Object source) {
    return createUnbinder(finder, (SearchResultFragment) target, source);
  }

  public Unbinder createUnbinder(butterknife.a.b_2 finder, SearchResultFragment target, Object source) {
    return new SearchResultFragment_ViewBinding<>(target, finder, source);
  }
}

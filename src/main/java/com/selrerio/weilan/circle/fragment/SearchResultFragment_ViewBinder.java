/*
 * Butter Knife binder for SearchResultFragment: bind casts the target, and createUnbinder returns
 * a SearchResultFragmentBinding built from target, finder and source as the Unbinder.
 */
package com.selrerio.weilan.circle.fragment;

import butterknife.Unbinder;

public final class SearchResultFragment_ViewBinder implements butterknife.internal.ViewBinder {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
    return createUnbinder(finder, (SearchResultFragment) target, source);
  }

  public Unbinder createUnbinder(butterknife.internal.Finder finder, SearchResultFragment target, Object source) {
    return new SearchResultFragmentBinding<>(target, finder, source);
  }
}

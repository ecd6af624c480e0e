/*
 * ButterKnife ViewBinder for BaseSearchResultFragment: bind forwards to createUnbinder, which
 * returns a new SearchResultFragmentUnbinder made from the target, finder and source for the
 * caller to release later.
 */
package com.selrerio.weilan.circle.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseSearchResultFragment_ViewBinder implements ViewBinder<BaseSearchResultFragment> {
  @Override
  public Unbinder bind(Finder finder, BaseSearchResultFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, BaseSearchResultFragment target,
      Object source) {
    return new SearchResultFragmentUnbinder<>(target, finder, source);
  }
}

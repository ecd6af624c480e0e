/*
 * ButterKnife ViewBinder for BaseCommunityFragment: bind forwards to createUnbinder, which returns
 * a new BaseCommunityFragmentUnbinder built from the target, finder and source for the caller to
 * release later.
 */
package com.selrerio.weilan.circle.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseCommunityFragment_ViewBinder implements ViewBinder<BaseCommunityFragment> {
  @Override
  public Unbinder bind(Finder finder, BaseCommunityFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, BaseCommunityFragment target,
      Object source) {
    return new BaseCommunityFragmentUnbinder<>(target, finder, source);
  }
}

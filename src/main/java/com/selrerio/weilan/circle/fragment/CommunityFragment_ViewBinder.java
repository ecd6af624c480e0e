/*
 * ButterKnife ViewBinder for CommunityFragment: bind forwards to createUnbinder, which returns a
 * new CommunityFragmentUnbinder from the target, finder and source.
 */
package com.selrerio.weilan.circle.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityFragment_ViewBinder implements ViewBinder<CommunityFragment> {
  @Override
  public Unbinder bind(Finder finder, CommunityFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CommunityFragment target, Object source) {
    return new CommunityFragmentUnbinder<>(target, finder, source);
  }
}

/*
 * Butter Knife binder for RecommendPostFragment: bind casts the target, and createUnbinder returns
 * a RecommendPostFragmentBinding built from target, finder and source as the Unbinder.
 */
package com.selrerio.weilan.circle.fragment;

import butterknife.Unbinder;

public final class RecommendPostFragment_ViewBinder implements butterknife.internal.ViewBinder {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
    return createUnbinder(finder, (RecommendPostFragment) target, source);
  }

  public Unbinder createUnbinder(butterknife.internal.Finder finder, RecommendPostFragment target, Object source) {
    return new RecommendPostFragmentBinding<>(target, finder, source);
  }
}

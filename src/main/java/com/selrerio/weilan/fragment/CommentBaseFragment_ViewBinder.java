package com.selrerio.weilan.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Implements ButterKnife's ViewBinder for CommentBaseFragment, delegating bind to createUnbinder,
 * which binds the fields and returns the object that releases them.
 */
public final class CommentBaseFragment_ViewBinder implements ViewBinder<CommentBaseFragment> {
  @Override public Unbinder bind(Finder finder, CommentBaseFragment target,
      Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CommentBaseFragment target,
      Object source) {
    return new CommentBaseFragmentUnbinder<>(target, finder, source);
  }
}

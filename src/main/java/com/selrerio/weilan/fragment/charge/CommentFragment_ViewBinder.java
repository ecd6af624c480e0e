/*
 * The entry point ButterKnife uses for CommentFragment. bind casts the target and returns a
 * CommentFragmentUnbinder, which assigns the two views as it is constructed.
 */
package com.selrerio.weilan.fragment.charge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (CommentFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, CommentFragment target, Object source) {
    return new CommentFragmentUnbinder<>(target, finder, source);
  }
}

/*
 * Butter Knife binder for CommentStationActivity: bind casts the untyped target and delegates to
 * createUnbinder, which returns a CommentStationBinding built from the target, finder and caller.
 */
package com.selrerio.weilan.activity.charge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentStationActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object  target, Object caller) {
    return createUnbinder(finder, (CommentStationActivity) target, caller);
  }

  public Unbinder createUnbinder(Finder finder, CommentStationActivity target, Object caller) {
    return new CommentStationBinding<>(target, finder, caller);
  }
}

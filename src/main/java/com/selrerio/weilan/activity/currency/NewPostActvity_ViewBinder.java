/*
 * Butter Knife view binder for NewPostActvity: bind hands off to bindViews, which returns a
 * NewPostActivityUnbinder built from the target, finder and source.
 */
package com.selrerio.weilan.activity.currency;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewPostActvity_ViewBinder implements ViewBinder<NewPostActvity> {
  @Override
  public Unbinder bind(final Finder finder, final NewPostActvity target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(final Finder finder, final NewPostActvity target, Object source) {
    return new NewPostActivityUnbinder<>(target, finder, source);
  }
}

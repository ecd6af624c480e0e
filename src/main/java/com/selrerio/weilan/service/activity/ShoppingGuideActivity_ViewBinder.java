/*
 * Butter Knife entry point: bind returns the ShoppingGuideActivityBinding that fills and later
 * clears the toolbar field.
 */
package com.selrerio.weilan.service.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingGuideActivity_ViewBinder implements ViewBinder<ShoppingGuideActivity> {
  @Override
  public Unbinder bind(Finder finder, ShoppingGuideActivity target, Object source) {
    return new ShoppingGuideActivityBinding<>(target, finder, source);
  }
}

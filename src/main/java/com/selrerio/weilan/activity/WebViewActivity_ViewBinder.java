/*
 * Butter Knife binder for WebViewActivity: bind casts the untyped target to WebViewActivity and
 * passes it to newUnbinder, which returns a WebViewActivityUnbinder holding that target.
 */
package com.selrerio.weilan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebViewActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return newUnbinder(finder, (WebViewActivity) target, source);
  }

  public Unbinder newUnbinder(Finder finder, WebViewActivity target, Object source) {
    return new WebViewActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Butter Knife binder for WebChromeActivity: bind casts the untyped target to WebChromeActivity
 * and passes it to newUnbinder, which returns a WebChromeActivityUnbinder holding that target.
 */
package com.selrerio.weilan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebChromeActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return newUnbinder(finder, (WebChromeActivity) target, source);
  }

  public Unbinder newUnbinder(Finder finder, WebChromeActivity target, Object source) {
    return new WebChromeActivityUnbinder<>(target, finder, source);
  }
}

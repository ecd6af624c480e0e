/*
 * Butter Knife binder for QrcodeActivity: bind hands the finder, target and source to
 * createBinder, which returns a new QrcodeUnbinder built from them.
 */
package com.selrerio.weilan.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QrcodeActivity_ViewBinder implements ViewBinder<QrcodeActivity> {
  @Override
  public Unbinder bind(Finder finder, QrcodeActivity target, Object source) {
    return createBinder(finder, target, source);
  }

  public Unbinder createBinder(Finder finder, final QrcodeActivity target, Object source) {
    return new QrcodeUnbinder<>(target, finder, source);
  }
}

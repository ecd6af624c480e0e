/*
 * Gives ButterKnife a ViewBinder for MainActivity. bind casts the target and passes it, with the
 * finder and source, to newUnbinder, which returns a new MainActivityUnbinder.
 */
package com.selrerio.weilan.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return newUnbinder(finder, (MainActivity) target, source);
  }

  public Unbinder newUnbinder(Finder finder, MainActivity target, Object source) {
    return new MainActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Supplies ButterKnife with a TestActivityBinding built from the finder, target and source, and
 * returns it as the Unbinder.
 */
package com.selrerio.weilan.activity.navigation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TestActivity_ViewBinder implements ViewBinder<TestActivity> {
  @Override
  public Unbinder bind(Finder finder, TestActivity target, Object source) {
    return new TestActivityBinding<>(target, finder, source);
  }
}

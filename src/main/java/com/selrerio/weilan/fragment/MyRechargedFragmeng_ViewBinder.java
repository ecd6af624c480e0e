package com.selrerio.weilan.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Implements ButterKnife's ViewBinder for MyRechargedFragmeng, delegating bind to createUnbinder,
 * which binds the fields and returns their releasing Unbinder.
 */
public final class MyRechargedFragmeng_ViewBinder implements ViewBinder<MyRechargedFragmeng> {
  @Override public Unbinder bind(Finder finder, MyRechargedFragmeng target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, MyRechargedFragmeng target, Object source) {
    return new MyRechargedFragmentUnbinder<>(target, finder, source);
  }
}

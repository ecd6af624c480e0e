/*
 * Implements ButterKnife's ViewBinder for MyOrderActivity by returning a new
 * MyOrderActivity_ViewBinding, built from the target, finder and source, as the Unbinder.
 */
package com.selrerio.weilan.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderActivity_ViewBinder implements ViewBinder<MyOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, MyOrderActivity target, Object source) {
    return new MyOrderActivity_ViewBinding<>(target, finder, source);
  }
}

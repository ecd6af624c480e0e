/*
 * Implements ButterKnife's ViewBinder for OrderExceptionActivity by returning a new
 * OrderExceptionActivity_ViewBinding, built from the target, finder and source, as the Unbinder.
 */
package com.selrerio.weilan.mine.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderExceptionActivity_ViewBinder implements ViewBinder<OrderExceptionActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderExceptionActivity target, Object source) {
    return new OrderExceptionActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Binds an OrderFragment by handing the target, finder and source to a new OrderFragmentBinding,
 * returned as the Unbinder.
 */
package com.selrerio.weilan.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderFragment_ViewBinder implements ViewBinder<OrderFragment> {
  public OrderFragment_ViewBinder(){
  }

  @Override
  public Unbinder bind(Finder finder, OrderFragment target, Object source) {
    // Delegates so both entry points bind the same way.
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, OrderFragment target, Object source) {
    return new OrderFragmentBinding<>(target, finder, source);
  }
}

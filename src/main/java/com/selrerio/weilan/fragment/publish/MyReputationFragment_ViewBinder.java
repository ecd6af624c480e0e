/*
 * Lets ButterKnife bind MyReputationFragment's annotated views by creating a
 * MyReputationFragment_ViewBinding for the given target and source.
 */
package com.selrerio.weilan.fragment.publish;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyReputationFragment_ViewBinder implements ViewBinder<MyReputationFragment> {
  @Override
  public Unbinder bind(Finder finder, MyReputationFragment target, Object source) {
    return new MyReputationFragment_ViewBinding<>(target, finder, source);
  }
}

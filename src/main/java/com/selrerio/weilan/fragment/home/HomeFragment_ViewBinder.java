/*
 * Binds HomeFragment's views: bind hands its arguments to createUnbinder, which returns a new
 * HomeFragment_ViewBinding for the target, finder and source.
 */
package com.selrerio.weilan.fragment.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
  @Override public Unbinder bind(Finder finder, HomeFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      HomeFragment target, Object source) {
    return new HomeFragment_ViewBinding<HomeFragment>(target, finder, source);
  }
}

/*
 * Binds a FindFragment by returning a FindFragmentBinder made from the same target, finder and
 * source.
 */
package com.selrerio.weilan.fragment.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindFragment_ViewBinder implements ViewBinder<FindFragment> {
  @Override
  public Unbinder bind(Finder finder, final FindFragment target, Object source) {
    return new FindFragmentBinder<>(target, finder, source);
  }
}

/*
 * Hands ButterKnife a ChooseCarFragmentUnbinder, whose constructor performs the binding at once.
 */
package com.selrerio.weilan.fragment.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseCarFragment_ViewBinder implements ViewBinder<ChooseCarFragment> {
  @Override
  public Unbinder bind(Finder finder, final ChooseCarFragment target, Object source) {
    return new ChooseCarFragmentUnbinder<>(target, finder, source);
  }
}

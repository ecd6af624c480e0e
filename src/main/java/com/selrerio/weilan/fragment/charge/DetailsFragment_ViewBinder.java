/*
 * The entry point ButterKnife uses for DetailsFragment. bind casts the target and returns a
 * DetailsFragmentUnbinder, which assigns all twelve views as it is constructed.
 */
package com.selrerio.weilan.fragment.charge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailsFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (DetailsFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder, DetailsFragment target, Object source) {
    return new DetailsFragmentUnbinder<>(target, finder, source);
  }
}

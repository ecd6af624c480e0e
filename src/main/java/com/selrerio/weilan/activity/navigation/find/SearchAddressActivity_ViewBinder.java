/*
 * Butter Knife view binder that casts the target to SearchAddressActivity and returns a
 * SearchAddressActivityBinder built from it as the Unbinder.
 */
package com.selrerio.weilan.activity.navigation.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchAddressActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (SearchAddressActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, SearchAddressActivity target, Object source) {
    return new SearchAddressActivityBinder<>(target, finder, source);
  }
}

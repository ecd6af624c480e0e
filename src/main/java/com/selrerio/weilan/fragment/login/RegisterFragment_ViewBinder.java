/*
 * Binds a RegisterFragment: bind casts the target to RegisterFragment and createUnbinder returns a
 * RegisterFragmentUnbinder built from target, finder and source.
 */
package com.selrerio.weilan.fragment.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (RegisterFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      RegisterFragment target, Object source) {
    return new RegisterFragmentUnbinder<>(target, finder, source);
  }
}

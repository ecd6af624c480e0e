/*
 * Binds a LoginFragment: bind casts the target to LoginFragment and createUnbinder returns a
 * LoginFragmentUnbinder built from target, finder and source.
 */
package com.selrerio.weilan.fragment.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (LoginFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      LoginFragment target, Object source) {
    return new LoginFragmentUnbinder<>(target, finder, source);
  }
}

/*
 * Adapts the generic view-binding entry point to HomeFragment by casting the target and returning
 * a HomeFragmentBinder built from finder and source.
 */
package com.selrerio.weilan.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast throws ClassCastException for any other target type.
        return this.bindFragment(finder, (HomeFragment)target, source);
    }

    public Unbinder bindFragment(Finder finder, HomeFragment target, Object source) {
        return new HomeFragmentBinder<>(target, finder, source);
    }
}

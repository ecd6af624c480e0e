/*
 * Adapts the generic view-binding entry point to DistanceFragment by casting the target and
 * returning a DistanceFragmentBinder built from finder and source.
 */
package com.selrerio.weilan.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DistanceFragment_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast throws ClassCastException if target is not a DistanceFragment.
        return this.bindFragment(finder, (DistanceFragment)target, source);
    }

    public Unbinder bindFragment(Finder finder, DistanceFragment target, Object source) {
        return new DistanceFragmentBinder<>(target, finder, source);
    }
}

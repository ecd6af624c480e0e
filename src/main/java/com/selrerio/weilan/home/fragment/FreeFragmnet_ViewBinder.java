/*
 * Adapts the generic view-binding entry point to FreeFragmnet by casting the target and returning
 * a FreeFragmentBinder built from finder and source.
 */
package com.selrerio.weilan.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeFragmnet_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast throws ClassCastException for any other target type.
        return this.bindFragment(finder, (FreeFragmnet)target, source);
    }

    public Unbinder bindFragment(Finder finder, FreeFragmnet target, Object source) {
        return new FreeFragmentBinder<>(target, finder, source);
    }
}

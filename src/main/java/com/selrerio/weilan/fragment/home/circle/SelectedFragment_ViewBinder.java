/*
 * Binds a SelectedFragment by creating a SelectedFragmentBinding on the given target, finder and
 * source, and returns it as the Unbinder.
 */
package com.selrerio.weilan.fragment.home.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectedFragment_ViewBinder implements ViewBinder<SelectedFragment> {
    @Override
    public Unbinder bind(Finder finder, SelectedFragment target, Object source) {
        return new SelectedFragmentBinding<>(target, finder, source);
    }
}

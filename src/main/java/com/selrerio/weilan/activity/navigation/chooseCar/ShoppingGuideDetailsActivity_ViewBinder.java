/*
 * Butter Knife's view binder for ShoppingGuideDetailsActivity: bind only forwards to
 * createBinding, which returns a new ShoppingGuideDetailsBinding for the target and source as the
 * Unbinder.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShoppingGuideDetailsActivity_ViewBinder implements ViewBinder<ShoppingGuideDetailsActivity> {
    @Override
    public Unbinder bind(Finder finder, ShoppingGuideDetailsActivity target, Object source) {
        return createBinding(finder, target, source);
    }

    /**
     * Kept public and separate from bind so the binding can be created directly with the same
     * three arguments.
     */
    public Unbinder createBinding(Finder finder, ShoppingGuideDetailsActivity target,
                                  Object source) {
        return new ShoppingGuideDetailsBinding<>(target, finder, source);
    }
}

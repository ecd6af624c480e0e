/*
 * ButterKnife view binder for ReputationActivity: bind passes the target, finder and source to
 * ReputationActivityUnbinder and returns it.
 */
package com.selrerio.weilan.circle.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReputationActivity_ViewBinder implements ViewBinder<ReputationActivity> {
    @Override
    public Unbinder bind(Finder finder, ReputationActivity target, Object source) {
        return new ReputationActivityUnbinder<>(target, finder, source);
    }
}

/*
 * ButterKnife view binder for ReputationDetailActivity: bind passes the target, finder and source
 * to ReputationDetailActivityUnbinder and returns it.
 */
package com.selrerio.weilan.circle.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReputationDetailActivity_ViewBinder implements ViewBinder<ReputationDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, ReputationDetailActivity target, Object source) {
        return new ReputationDetailActivityUnbinder<>(target, finder, source);
    }
}

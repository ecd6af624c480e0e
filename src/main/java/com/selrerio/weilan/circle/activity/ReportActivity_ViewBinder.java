/*
 * ButterKnife view binder for ReportActivity: bind passes the target, finder and source to
 * ReportActivityUnbinder and returns it.
 */
package com.selrerio.weilan.circle.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportActivity_ViewBinder implements ViewBinder<ReportActivity> {
    @Override
    public Unbinder bind(Finder finder, ReportActivity target, Object source) {
        return new ReportActivityUnbinder<>(target, finder, source);
    }
}

/*
 * Gives ButterKnife the binder for the report rows' view holder. bind returns the unbinder that
 * fills the holder's views and later clears them.
 */
package com.selrerio.weilan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReportAdapter$ViewHolder_ViewBinder implements ViewBinder<ReportAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, ReportAdapter.ViewHolder target, Object source) {
        return new ReportViewHolderUnbinder<>(target, finder, source);
    }
}

/*
 * ButterKnife view binder for CommunityDetailActivity: bind passes the target, finder and source
 * to CommunityDetailActivityUnbinder and returns that as the Unbinder.
 */
package com.selrerio.weilan.circle.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityDetailActivity_ViewBinder implements ViewBinder<CommunityDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, CommunityDetailActivity target, Object source) {
        return new CommunityDetailActivityUnbinder<>(target, finder, source);
    }
}

/*
 * Lets ButterKnife bind an ApplyRecordActivity by passing the finder, target and source to
 * ApplyRecordActivityUnbinder and returning that as the Unbinder.
 */
package com.selrerio.weilan.activity.navigation.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyRecordActivity_ViewBinder implements ViewBinder<ApplyRecordActivity> {
    @Override
    public Unbinder bind(Finder finder, ApplyRecordActivity target, Object source) {
        return new ApplyRecordActivityUnbinder<>(target, finder, source);
    }
}

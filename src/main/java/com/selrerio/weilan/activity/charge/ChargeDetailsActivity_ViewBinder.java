/*
 * Links ButterKnife's binder lookup to ChargeDetailsActivity: bind casts the target and delegates
 * to bindActivity, which returns a ChargeDetailsActivity_ViewBinding as the Unbinder for that
 * activity.
 */
package com.selrerio.weilan.activity.charge;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class ChargeDetailsActivity_ViewBinder implements butterknife.internal.ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindActivity(finder, (com.selrerio.weilan.activity.charge.ChargeDetailsActivity) target, source);
    }

    public Unbinder bindActivity(Finder finder, com.selrerio.weilan.activity.charge.ChargeDetailsActivity activity, Object source) {
        return new ChargeDetailsActivity_ViewBinding<>(activity, finder, source);
    }
}

/*
 * Links ButterKnife's binder lookup to ChargeActivity: bind casts the target and delegates to
 * bindActivity, which returns a ChargeActivity_ViewBinding as the Unbinder for that activity.
 */
package com.selrerio.weilan.activity.charge;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class ChargeActivity_ViewBinder implements butterknife.internal.ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindActivity(finder, (com.selrerio.weilan.activity.charge.ChargeActivity) target, source);
    }

    public Unbinder bindActivity(Finder finder, com.selrerio.weilan.activity.charge.ChargeActivity activity, Object source) {
        return new ChargeActivity_ViewBinding<>(activity, finder, source);
    }
}

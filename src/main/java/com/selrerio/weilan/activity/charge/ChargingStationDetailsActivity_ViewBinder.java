/*
 * Gives ButterKnife the binder for ChargingStationDetailsActivity: each bind call returns a new
 * ChargingStationDetailsBinding built from the target, finder and source.
 */
package com.selrerio.weilan.activity.charge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChargingStationDetailsActivity_ViewBinder implements ViewBinder<ChargingStationDetailsActivity> {
    @Override
    public Unbinder bind(Finder finder, ChargingStationDetailsActivity target, Object source) {
        return new ChargingStationDetailsBinding<>(target, finder, source);
    }
}

/*
 * Binds ChargeDirectActivity's toolbar, title, six readout text views, the progress widget and two
 * linear layouts from source, and clears them on unbind. Every lookup goes through
 * findRequiredViewAsType, so the layout must hold each id with a compatible view class. Otherwise
 * construction throws partway, leaving the earlier fields assigned and the later ones untouched.
 * No listeners are attached, so unbind has only fields to clear.
 */
package com.selrerio.weilan.home.activity;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.selrerio.mylibrary.widget.AlternateProgress;
import com.selrerio.weilan.R;

public class ChargeDirectActivityUnbinder<T extends ChargeDirectActivity> implements Unbinder {
  protected T target;

  public ChargeDirectActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each line is an independent lookup with no dependency on the others, so views can be added
    // or reordered freely as long as unbind nulls the same set.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.surplusTime = finder.findRequiredViewAsType(source, R.id.surplus_time, "field 'surplusTime'", TextView.class);
    target.electricityFees = finder.findRequiredViewAsType(source, R.id.electricity_fees, "field 'electricityFees'", TextView.class);
    target.electricity = finder.findRequiredViewAsType(source, R.id.electricity, "field 'electricity'", TextView.class);
    target.chargeTime = finder.findRequiredViewAsType(source, R.id.charge_time, "field 'chargeTime'", TextView.class);
    target.voltage = finder.findRequiredViewAsType(source, R.id.voltage, "field 'voltage'", TextView.class);
    target.current = finder.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.mWaterWaveProgress = finder.findRequiredViewAsType(source, R.id.water_wave_progress, "field 'mWaterWaveProgress'", AlternateProgress.class);
    target.btnCharge = finder.findRequiredViewAsType(source, R.id.btn_charge, "field 'btnCharge'", LinearLayout.class);
    target.layoutSurplus = finder.findRequiredViewAsType(source, R.id.layout_charge_surplus, "field 'layoutSurplus'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled last in unbind, so reaching this with null means the binding was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.tvTitle = null;
    target.surplusTime = null;
    target.electricityFees = null;
    target.electricity = null;
    target.chargeTime = null;
    target.voltage = null;
    target.current = null;
    target.mWaterWaveProgress = null;
    target.btnCharge = null;
    target.layoutSurplus = null;


    this.target = null;
  }
}

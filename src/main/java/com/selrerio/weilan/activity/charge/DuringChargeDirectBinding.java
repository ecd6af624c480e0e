/*
 * Binds the views of a direct-charge progress screen into a DuringChargeDirectActivity, adding a
 * battery field and an AlternateProgress widget under the mWaterWaveProgress id. Clicks on
 * moreInfo reach seeMoreInfo and clicks on overCharge reach onClick, each through a debouncing
 * listener. The private view references outlive the nulled target fields, so unbind can remove
 * both listeners before it releases the target.
 */
package com.selrerio.weilan.activity.charge;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.mylibrary.widget.AlternateProgress;
import com.selrerio.weilan.R;

public class DuringChargeDirectBinding<T extends DuringChargeDirectActivity> implements Unbinder {
  protected T target;

  private View moreInfoView;

  private View overChargeView;

  public DuringChargeDirectBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    // The cast checks this id against AlternateProgress, so a layout that holds another progress
    // widget under the id fails here with the quoted field name.
    target.mWaterWaveProgress = finder.findRequiredViewAsType(source, R.id.mWaterWaveProgress, "field 'mWaterWaveProgress'", AlternateProgress.class);
    target.chargeTime = finder.findRequiredViewAsType(source, R.id.charge_time, "field 'chargeTime'", TextView.class);
    target.battery = finder.findRequiredViewAsType(source, R.id.battery, "field 'battery'", TextView.class);
    target.electricity = finder.findRequiredViewAsType(source, R.id.electricity, "field 'electricity'", TextView.class);
    target.electricityFees = finder.findRequiredViewAsType(source, R.id.electricity_fees, "field 'electricityFees'", TextView.class);
    View moreInfo = finder.findRequiredView(source, R.id.moreInfo, "field 'moreInfo' and method 'seeMoreInfo'");
    target.moreInfo = finder.castView(moreInfo, R.id.moreInfo, "field 'moreInfo'", TextView.class);
    moreInfoView = moreInfo;
    moreInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeMoreInfo();
      }
    });
    // overCharge is looked up only for its click, so it gets no target field and no castView step.
    View overCharge = finder.findRequiredView(source, R.id.overCharge, "method 'onClick'");
    overChargeView = overCharge;
    overCharge.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if called twice, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mWaterWaveProgress = null;
    target.chargeTime = null;
    target.battery = null;
    target.electricity = null;
    target.electricityFees = null;
    target.moreInfo = null;

    moreInfoView.setOnClickListener(null);
    moreInfoView = null;
    overChargeView.setOnClickListener(null);
    overChargeView = null;

    this.target = null;
  }
}

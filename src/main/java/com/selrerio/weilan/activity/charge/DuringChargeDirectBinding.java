package com.selrerio.weilan.activity.charge;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.selrerio.mylibrary.widget.AlternateProgress;
import com.selrerio.weilan.R;

public class DuringChargeDirectBinding<T extends DuringChargeDirectActivity> implements Unbinder {
  protected T target;

  private View moreInfoView;

  private View overChargeView;

  public DuringChargeDirectBinding(final T target, b_2 finder, Object source) {
    this.target = target;

    target.mToolbar = finder.a(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mWaterWaveProgress = finder.a(source, R.id.mWaterWaveProgress, "field 'mWaterWaveProgress'", AlternateProgress.class);
    target.chargeTime = finder.a(source, R.id.charge_time, "field 'chargeTime'", TextView.class);
    target.battery = finder.a(source, R.id.battery, "field 'battery'", TextView.class);
    target.electricity = finder.a(source, R.id.electricity, "field 'electricity'", TextView.class);
    target.electricityFees = finder.a(source, R.id.electricity_fees, "field 'electricityFees'", TextView.class);
    View moreInfo = finder.a(source, R.id.moreInfo, "field 'moreInfo' and method 'seeMoreInfo'");
    target.moreInfo = finder.a(moreInfo, R.id.moreInfo, "field 'moreInfo'", TextView.class);
    moreInfoView = moreInfo;
    moreInfo.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.seeMoreInfo();
      }
    });
    View overCharge = finder.a(source, R.id.overCharge, "method 'onClick'");
    overChargeView = overCharge;
    overCharge.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick();
      }
    });
  }


}

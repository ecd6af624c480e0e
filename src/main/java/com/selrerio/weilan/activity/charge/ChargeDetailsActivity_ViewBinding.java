/*
 * Binds a ChargeDetailsActivity's toolbar, station labels, price and fee labels, start and end
 * times and the hour, minute and second labels from the given source. The charging-station layout
 * is not stored on the target. It only gets a debounced click listener that hands the clicked view
 * to target.onClick. unbind() nulls every field, removes that listener and drops the target.
 */
package com.selrerio.weilan.activity.charge;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.selrerio.weilan.R;

public class ChargeDetailsActivity_ViewBinding<T extends ChargeDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind(), because the target has no field for this layout.
   */
  private View chargingStationLayoutView;

  public ChargeDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.name = finder.findRequiredViewAsType(source, R.id.charge_details_sockname, "field 'name'", TextView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.charge_details_address, "field 'address'", TextView.class);
    target.electricity = finder.findRequiredViewAsType(source, R.id.charge_details_electricity, "field 'electricity'", TextView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.charge_details_price, "field 'price'", TextView.class);
    target.couponprice = finder.findRequiredViewAsType(source, R.id.iv_cozon_money, "field 'couponprice'", TextView.class);
    target.serverPrice = finder.findRequiredViewAsType(source, R.id.charge_details_server_price, "field 'serverPrice'", TextView.class);
    target.parkingFees = finder.findRequiredViewAsType(source, R.id.charge_details_parking_price, "field 'parkingFees'", TextView.class);
    target.startTime = finder.findRequiredViewAsType(source, R.id.charge_details_starttime, "field 'startTime'", TextView.class);
    target.endTime = finder.findRequiredViewAsType(source, R.id.charge_details_endtime, "field 'endTime'", TextView.class);
    target.electricityFees = finder.findRequiredViewAsType(source, R.id.charge_details_electricity_price, "field 'electricityFees'", TextView.class);
    target.tvService = finder.findRequiredViewAsType(source, R.id.tv_service_money, "field 'tvService'", TextView.class);
    target.appyPrice = finder.findRequiredViewAsType(source, R.id.apply_money, "field 'appyPrice'", TextView.class);
    // Hour, minute and second are three separate TextViews, so the activity must set each one on
    // its own.
    target.hour = finder.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.minute = finder.findRequiredViewAsType(source, R.id.minute, "field 'minute'", TextView.class);
    target.second = finder.findRequiredViewAsType(source, R.id.second, "field 'second'", TextView.class);
    // This lookup exists only to attach the click handler. The description string names just the
    // method, since no target field is filled.
    View chargingStationLayout = finder.findRequiredView(source, R.id.charging_station_layout, "method 'onClick'");
    chargingStationLayoutView = chargingStationLayout;
    chargingStationLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the target can tell clicks apart by view id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.name = null;
    target.address = null;
    target.electricity = null;
    target.price = null;
    target.couponprice = null;
    target.serverPrice = null;
    target.parkingFees = null;
    target.startTime = null;
    target.endTime = null;
    target.electricityFees = null;
    target.tvService = null;
    target.appyPrice = null;
    target.hour = null;
    target.minute = null;
    target.second = null;

    // Removing the listener here releases the reference to the target held by the anonymous
    // listener.
    chargingStationLayoutView.setOnClickListener(null);
    chargingStationLayoutView = null;

    this.target = null;
  }
}

/*
 * Wires a ChargeActivity's charging readouts, wave progress, toolbar, title, surplus layout and
 * close button from the given source. The close button is looked up once and used both as a typed
 * field on the target and as the holder of a debounced click listener that calls target.onClick().
 * unbind() nulls every field, detaches that listener and drops the target, so it may run only
 * once.
 */
package com.selrerio.weilan.activity.charge;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.selrerio.mylibrary.widget.WaterWaveProgress;
import com.selrerio.weilan.R;

public class ChargeActivity_ViewBinding<T extends ChargeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener from the close view after the target's
   * field has been cleared.
   */
  private View closeView;

  public ChargeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.surplusTime = finder.findRequiredViewAsType(source, R.id.charge_surplus_time, "field 'surplusTime'", TextView.class);
    target.electricity = finder.findRequiredViewAsType(source, R.id.charge_electricity, "field 'electricity'", TextView.class);
    target.electricityFees = finder.findRequiredViewAsType(source, R.id.charge_electricity_fees, "field 'electricityFees'", TextView.class);
    target.voltage = finder.findRequiredViewAsType(source, R.id.voltage, "field 'voltage'", TextView.class);
    target.current = finder.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.mWaterWaveProgress = finder.findRequiredViewAsType(source, R.id.wave, "field 'mWaterWaveProgress'", WaterWaveProgress.class);
    target.chargeTime = finder.findRequiredViewAsType(source, R.id.charge_time, "field 'chargeTime'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutSurplus = finder.findRequiredViewAsType(source, R.id.layout_surplus, "field 'layoutSurplus'", LinearLayout.class);
    // The close view is fetched untyped first because it is needed twice: cast into the target's
    // RelativeLayout field, and as a plain View for the listener.
    View close = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(close, R.id.close, "field 'close'", RelativeLayout.class);
    closeView = close;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onClick twice.
    close.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.surplusTime = null;
    target.electricity = null;
    target.electricityFees = null;
    target.voltage = null;
    target.current = null;
    target.mWaterWaveProgress = null;
    target.chargeTime = null;
    target.mToolbar = null;
    target.tvTitle = null;
    target.layoutSurplus = null;
    target.close = null;

    // Detaching the listener releases the anonymous class, which holds the target. closeView must
    // still be set here, so unbind() cannot run before the constructor has finished.
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}

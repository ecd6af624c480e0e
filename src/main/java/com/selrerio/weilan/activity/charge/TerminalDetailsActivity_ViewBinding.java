/*
 * Wires TerminalDetailsActivity's views to its fields and click handlers, then takes that wiring
 * down again. The constructor looks up thirteen fields by resource id through the Finder and puts
 * debounced click listeners on toCharge and select_mode, both forwarding to the activity's
 * onClick. unbind nulls those fields, removes both listeners and clears target, so each binding
 * can be unbound only once.
 */
package com.selrerio.weilan.activity.charge;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.selrerio.weilan.R;

public class TerminalDetailsActivity_ViewBinding<T extends TerminalDetailsActivity> implements Unbinder {
  /**
   * Becomes null after unbind; the null check there relies on this to catch a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener, since select_mode has no field on the activity.
   */
  private View selectModeView;

  /**
   * Held here as well as in target.toCharge because unbind nulls the activity field before it
   * clears this listener.
   */
  private View toChargeView;

  public TerminalDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // One lookup serves both the field and the click handler; castView then requires the view to
    // be a Button.
    View toCharge = finder.findRequiredView(source, R.id.toCharge, "field 'toCharge' and method 'onClick'");
    target.toCharge = finder.castView(toCharge, R.id.toCharge, "field 'toCharge'", Button.class);
    toChargeView = toCharge;
    // The debouncing listener drops rapid repeat taps, so onClick is not run twice for a quick
    // double tap.
    toCharge.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.parkingFee = finder.findRequiredViewAsType(source, R.id.parkingFee, "field 'parkingFee'", TextView.class);
    target.serviceTime = finder.findRequiredViewAsType(source, R.id.serviceTime, "field 'serviceTime'", TextView.class);
    target.type1 = finder.findRequiredViewAsType(source, R.id.type1, "field 'type1'", TextView.class);
    target.number = finder.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.type2 = finder.findRequiredViewAsType(source, R.id.type2, "field 'type2'", TextView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.serverPrice = finder.findRequiredViewAsType(source, R.id.serverPrice, "field 'serverPrice'", TextView.class);
    target.connType = finder.findRequiredViewAsType(source, R.id.connType, "field 'connType'", CheckBox.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.modeTitle = finder.findRequiredViewAsType(source, R.id.modeTitle, "field 'modeTitle'", TextView.class);
    // Only a click target: the description names no field, so the view is never stored on the
    // activity.
    View selectMode = finder.findRequiredView(source, R.id.select_mode, "method 'onClick'");
    selectModeView = selectMode;
    selectMode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time on the same binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.toCharge = null;
    target.parkingFee = null;
    target.serviceTime = null;
    target.type1 = null;
    target.number = null;
    target.address = null;
    target.type2 = null;
    target.price = null;
    target.serverPrice = null;
    target.connType = null;
    target.mToolbar = null;
    target.modeTitle = null;

    // Removing the listeners drops the anonymous classes' references to the activity along with
    // the views.
    selectModeView.setOnClickListener(null);
    selectModeView = null;
    toChargeView.setOnClickListener(null);
    toChargeView = null;

    this.target = null;
  }
}

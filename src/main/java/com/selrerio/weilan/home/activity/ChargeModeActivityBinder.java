/*
 * Connects ChargeModeActivity's toolbar, two mode check boxes, the time input and three container
 * layouts to its fields, looking each up by id and class under source. It nulls all of them on
 * unbind. The binder keeps only the target, so it holds no view after unbind, and the null check
 * makes a repeated unbind throw.
 */
package com.selrerio.weilan.home.activity;

import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.selrerio.weilan.R;

public class ChargeModeActivityBinder<T extends ChargeModeActivity> implements Unbinder {
  protected T target;

  public ChargeModeActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.cbChargemodeOne = finder.findRequiredViewAsType(source, R.id.cb_chargemode_one, "field 'cbChargemodeOne'", CheckBox.class);
    target.cbChargemodeTwo = finder.findRequiredViewAsType(source, R.id.cb_chargemode_two, "field 'cbChargemodeTwo'", CheckBox.class);
    target.etTime = finder.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", EditText.class);
    target.layoutChargetime = finder.findRequiredViewAsType(source, R.id.layout_chargetime, "field 'layoutChargetime'", LinearLayout.class);
    target.layout_chargemode_one = finder.findRequiredViewAsType(source, R.id.layout_chargemode_one, "field 'layout_chargemode_one'", LinearLayout.class);
    // The strings passed to each lookup appear only in the exception message when a view is
    // missing or of the wrong type, so they have to be kept in step with the field names by hand.
    target.layout_chargemode_two = finder.findRequiredViewAsType(source, R.id.layout_chargemode_two, "field 'layout_chargemode_two'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.cbChargemodeOne = null;
    target.cbChargemodeTwo = null;
    target.etTime = null;
    target.layoutChargetime = null;
    target.layout_chargemode_one = null;
    target.layout_chargemode_two = null;


    this.target = null;
  }
}

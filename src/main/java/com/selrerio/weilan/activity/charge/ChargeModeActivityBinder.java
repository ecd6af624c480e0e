/*
 * Binds a ChargeModeActivity's mode labels, parameter input, radio group, toolbar, model label,
 * settings layout and unit label from the given source. No click handlers are wired, so unbind()
 * only nulls the ten fields and the target. A second unbind() throws.
 */
package com.selrerio.weilan.activity.charge;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.selrerio.weilan.R;

public class ChargeModeActivityBinder<T extends ChargeModeActivity> implements Unbinder {
  protected T target;

  public ChargeModeActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mMode = finder.findRequiredViewAsType(source, R.id.mMode, "field 'mMode'", TextView.class);
    target.mModeInfo = finder.findRequiredViewAsType(source, R.id.mModeInfo, "field 'mModeInfo'", TextView.class);
    target.modeInfo2 = finder.findRequiredViewAsType(source, R.id.modeInfo2, "field 'modeInfo2'", TextView.class);
    target.modeInfo3 = finder.findRequiredViewAsType(source, R.id.modeInfo3, "field 'modeInfo3'", TextView.class);
    // Despite its prefix, tvControlParam is bound as an EditText. The view with id tvControlParam
    // must be an EditText, or binding fails.
    target.tvControlParam = finder.findRequiredViewAsType(source, R.id.tvControlParam, "field 'tvControlParam'", EditText.class);
    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.tvModel = finder.findRequiredViewAsType(source, R.id.tvModel, "field 'tvModel'", TextView.class);
    target.layoutSet = finder.findRequiredViewAsType(source, R.id.layoutSet, "field 'layoutSet'", LinearLayout.class);
    target.tvUnit = finder.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once the first unbind() has cleared target, any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMode = null;
    target.mModeInfo = null;
    target.modeInfo2 = null;
    target.modeInfo3 = null;
    target.tvControlParam = null;
    target.mRadioGroup = null;
    target.mToolbar = null;
    target.tvModel = null;
    target.layoutSet = null;
    target.tvUnit = null;


    this.target = null;
  }
}

/*
 * Sets the mToolbar, manualInput and openLamp fields of a TwoBarCodeChargeActivity from the
 * results of finder.a calls on source, each given the resource id and a quoted field description.
 * manualInput and openLamp also get listeners whose a method passes the view on to target.onClick.
 * unbind clears the three fields, removes both listeners through the kept view references and
 * drops the target.
 */
package com.selrerio.weilan.activity.charge;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.selrerio.weilan.R;

public class TwoBarCodeChargeBinding<T extends TwoBarCodeChargeActivity> implements Unbinder {
  protected T target;

  private View manualInputView;

  private View openLampView;

  public TwoBarCodeChargeBinding(final T target, b_2 finder, Object source) {
    this.target = target;

    target.mToolbar = finder.a(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    View manualInput = finder.a(source, R.id.manual_input, "field 'manualInput' and method 'onClick'");
    target.manualInput = finder.a(manualInput, R.id.manual_input, "field 'manualInput'", TextView.class);
    manualInputView = manualInput;
    manualInput.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    View openLamp = finder.a(source, R.id.open_lamp, "field 'openLamp' and method 'onClick'");
    target.openLamp = finder.a(openLamp, R.id.open_lamp, "field 'openLamp'", TextView.class);
    openLampView = openLamp;
    openLamp.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // No null check comes before the field writes, so this must run at most once per instance, and
    // only after the constructor.
    T target = this.target;
    target.mToolbar = null;
    target.manualInput = null;
    target.openLamp = null;
    manualInputView.setOnClickListener(null);
    manualInputView = null;
    openLampView.setOnClickListener(null);
    openLampView = null;
    this.target = null;
  }
}

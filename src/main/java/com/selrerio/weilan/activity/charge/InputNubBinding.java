/*
 * Binds a number-entry screen into an InputNubActivity: a toolbar, a PayPwdEditText field etNumber
 * and an OK TextView whose debounced click calls onClick with no argument. unbind nulls the three
 * fields, detaches the OK listener through its kept reference, releases the target and throws if
 * it is run again.
 */
package com.selrerio.weilan.activity.charge;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.view.PayPwdEditText;

public class InputNubBinding<T extends InputNubActivity> implements Unbinder {
  protected T target;

  private View tvOkView;

  public InputNubBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.etNumber = finder.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", PayPwdEditText.class);
    // Looked up as a plain View first, so the same object serves as the target's tvOk field and as
    // the handle unbind uses to remove the listener.
    View tvOk = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = finder.castView(tvOk, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = tvOk;
    tvOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.etNumber = null;
    target.tvOk = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;

    this.target = null;
  }
}

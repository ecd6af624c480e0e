/*
 * Fills the order-exception activity's EditText, Toolbar, TextView and SingleSelectView fields
 * from views found by id in the source, and throws on a missing or mistyped view. unbind sets
 * every field back to null and drops the target.
 */
package com.selrerio.weilan.mine.activity;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.SingleSelectView;

public class OrderExceptionActivity_ViewBinding<T extends OrderExceptionActivity> implements Unbinder {
  protected T target;

  public OrderExceptionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.etDescription = finder.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.tvOrderSn = finder.findRequiredViewAsType(source, R.id.tv_orderSn, "field 'tvOrderSn'", TextView.class);
    // The field exceptionType is filled from the view with id single_exception_Type, which must be
    // a SingleSelectView.
    target.exceptionType = finder.findRequiredViewAsType(source, R.id.single_exception_Type, "field 'exceptionType'", SingleSelectView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etDescription = null;
    target.mToolbar = null;
    target.tvOrderSn = null;
    target.exceptionType = null;

    this.target = null;
  }
}

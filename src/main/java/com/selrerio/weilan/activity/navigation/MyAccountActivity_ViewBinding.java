/*
 * Binds the wallet screen into a MyAccountActivity. The toolbar and three text views are looked up
 * by id, and the coupon and lcc rows get debouncing listeners that pass the clicked view to
 * onClick, which picks the next screen by id. unbind nulls the fields, removes both listeners and
 * may run only once.
 */
package com.selrerio.weilan.activity.navigation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class MyAccountActivity_ViewBinding<T extends MyAccountActivity> implements Unbinder {
  protected T target;

  private View layoutCouponView;

  private View layoutBtbView;

  public MyAccountActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.money = finder.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.couponNum = finder.findRequiredViewAsType(source, R.id.coupon_num, "field 'couponNum'", TextView.class);
    target.lcc = finder.findRequiredViewAsType(source, R.id.lcc, "field 'lcc'", TextView.class);
    // The two rows have no fields; their views are kept only so unbind can detach the listeners.
    view = finder.findRequiredView(source, R.id.layout_coupon, "method 'onClick'");
    layoutCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_btb, "method 'onClick'");
    layoutBtbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, since the target reference is cleared at the end of the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.money = null;
    target.couponNum = null;
    target.lcc = null;

    layoutCouponView.setOnClickListener(null);
    layoutCouponView = null;
    layoutBtbView.setOnClickListener(null);
    layoutBtbView = null;

    this.target = null;
  }
}

/*
 * Finds the SwipeRefreshLayout, RecyclerView, Toolbar and TextView by id in the source and assigns
 * them to the coupon activity's fields. findRequiredViewAsType throws if a view is absent or has
 * the wrong type. unbind nulls each field and then the target.
 */
package com.selrerio.weilan.mine.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class MyCouponActivity_ViewBinding<T extends MyCouponActivity> implements Unbinder {
  protected T target;

  public MyCouponActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The view with id swipe_to_load_layout fills the field swipeToLoadLayout and must be a
    // SwipeRefreshLayout.
    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.btnConpon = finder.findRequiredViewAsType(source, R.id.btn_conpon, "field 'btnConpon'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeToLoadLayout = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
    target.btnConpon = null;

    this.target = null;
  }
}

/*
 * Fills the evaluation activity's RecyclerView, SwipeRefreshLayout and Toolbar fields from views
 * found by id, and throws if one is absent or of another type. unbind nulls each field and then
 * clears the target, so the activity no longer holds the views.
 */
package com.selrerio.weilan.service.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.selrerio.weilan.R;

public class EvaluationActivityUnbinder<T extends EvaluationActivity> implements Unbinder {
  protected T target;

  public EvaluationActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The id here is swipeToLoadLayout, and the view it names must be a SwipeRefreshLayout.
    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.swipeToLoadLayout = null;
    target.mToolbar = null;
    this.target = null;
  }
}

/*
 * Butter Knife binding for ApplyRecordActivity. The constructor looks up the toolbar, refresh
 * layout and RecyclerView (id swipe_target) in the source and assigns them to the target's fields.
 * findRequiredViewAsType fails with the given field description when a view is missing or has the
 * wrong type.
 */
package com.selrerio.weilan.activity.navigation.find;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class ApplyRecordActivityUnbinder<T extends ApplyRecordActivity> implements Unbinder {
  protected T target;

  public ApplyRecordActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}

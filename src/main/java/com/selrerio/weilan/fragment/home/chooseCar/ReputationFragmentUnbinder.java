/*
 * Binds three views of a ReputationFragment1 by resource id when it is built, writing them into
 * the target's fields, and clears those fields and its own target reference on unbind.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class ReputationFragmentUnbinder<T extends ReputationFragment1> implements Unbinder {
  protected T target;

  public ReputationFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType looks up the view with this id in source and casts it to the given
    // class; the quoted text names the field in the error raised when the view is missing.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mFAB = finder.findRequiredViewAsType(source, R.id.mFAB, "field 'mFAB'", FloatingActionButton.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and does nothing.
    if (target == null) {
      return;
    }
    target.mRecyclerView = null;
    target.mFAB = null;
    target.swipeRefreshLayout = null;
    target = null;
  }

}

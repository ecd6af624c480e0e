/*
 * Binds a distance fragment's swipe-refresh layout and RecyclerView from the source in the
 * constructor. Unbind sets both fields back to null and clears the stored target. Neither view
 * gets a listener here, so unbind only has fields to reset. Calling it a second time throws
 * IllegalStateException.
 */
package com.selrerio.weilan.home.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

/** Binds the refresh layout and list of a {@link DistanceFragment}. */
public class DistanceFragmentBinder<T extends DistanceFragment> implements Unbinder {
  protected T target;

  public DistanceFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
    target.searchHistoryList = finder.findRequiredViewAsType(source, R.id.search_history_list, "field 'searchHistoryList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeToLoadLayout = null;
    target.searchHistoryList = null;

    this.target = null;
  }
}

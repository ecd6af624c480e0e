/*
 * Holds a CollectBaseFragment's two bound views: the constructor looks each one up by ID through
 * the Finder and assigns it, and unbind clears them again.
 */
package com.selrerio.weilan.mine.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class CollectBaseFragmentUnbinder<T extends CollectBaseFragment> implements Unbinder {
  protected T target;

  public CollectBaseFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and returns, since the first call clears it.
    if (target == null) {
      return;
    }
    target.mRecyclerView = null;
    target.swipeToLoadLayout = null;
    target = null;
  }
}

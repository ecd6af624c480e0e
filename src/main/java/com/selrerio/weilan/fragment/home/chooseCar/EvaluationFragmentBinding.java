/*
 * Binds and releases EvaluationFragment's RecyclerView and SwipeRefreshLayout for Butterknife. The
 * constructor writes both into the fragment, and unbind nulls them and forgets the fragment.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.selrerio.weilan.R;

public class EvaluationFragmentBinding<T extends EvaluationFragment> implements Unbinder {
  protected T target;

  public EvaluationFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another class. Both ids come
    // from the layout that getLayoutId returns.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    this.target = null;
  }
}

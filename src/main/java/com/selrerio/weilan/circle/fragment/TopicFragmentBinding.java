/*
 * Connects TopicFragment to its layout in the ButterKnife style: the recycler view, refresh layout
 * and floating button are found by id and stored in the target's fields, and button clicks are
 * forwarded to target.onClick. unbind clears all of this, and a second call throws.
 */
package com.selrerio.weilan.circle.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.selrerio.weilan.R;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class TopicFragmentBinding<T extends TopicFragment> implements Unbinder {
  protected T target;

  private View mFAB;

  public TopicFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.mFAB, "field 'mFAB' and method 'onClick'");
    target.mFAB = finder.castView(view, R.id.mFAB, "field 'mFAB'", ImageView.class);
    // The view is kept here as well, so unbind can remove its click listener after the target's
    // field is cleared.
    mFAB = view;
    // DebouncingOnClickListener filters rapid repeated clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.swipeToLoadLayout = null;
    target.mFAB = null;

    mFAB.setOnClickListener(null);
    mFAB = null;

    this.target = null;
  }
}

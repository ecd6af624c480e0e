package com.selrerio.weilan.fragment.charge;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.selrerio.weilan.R;

public class ChargingPileFragmentUnbinder<T extends ChargingPileFragment> implements Unbinder {
  protected T target;

  public ChargingPileFragmentUnbinder(T target, b_2 finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.a(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = finder.a(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
  }
}

package com.selrerio.weilan.circle.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class BaseCommunityFragmentUnbinder<T extends BaseCommunityFragment> implements Unbinder {
  protected T target;

  public BaseCommunityFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.a(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutRoot = finder.a(source, R.id.layout_root, "field 'layoutRoot'", RelativeLayout.class);
    target.swipeRefreshLayout = finder.a(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }
}

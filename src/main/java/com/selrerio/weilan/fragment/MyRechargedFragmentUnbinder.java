/*
 * Binds MyRechargedFragmeng's recycler view and refresh layout in the style of ButterKnife: the
 * constructor finds both views by ID in source and writes them into the target's fields. unbind
 * nulls those fields and drops target, so calling unbind a second time throws.
 */
package com.selrerio.weilan.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class MyRechargedFragmentUnbinder<T extends MyRechargedFragmeng> implements Unbinder {
    protected T target;


    public MyRechargedFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A missing target means this unbinder has already been used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        this.target = null;
    }
}

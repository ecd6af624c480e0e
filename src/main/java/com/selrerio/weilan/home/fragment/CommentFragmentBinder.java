/*
 * Binds a fragment's list view and swipe-refresh container by resource id into the target's
 * fields, and unbind clears them again. Each instance serves one target for one bind and unbind
 * cycle.
 */
package com.selrerio.weilan.home.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class CommentFragmentBinder<T extends BaseCommentFragment> implements Unbinder {
    protected T target;

    public CommentFragmentBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.recyclerView = finder.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.sryt_swipe_listview, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here, so each binder can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.swipeToLoadLayout = null;

        this.target = null;
    }
}

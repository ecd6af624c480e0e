/*
 * Looks up the six views of the reputation list screen by id and stores them in the target
 * activity. They include the pull-to-refresh container with its header, footer and list. unbind
 * clears all six.
 */
package com.selrerio.weilan.circle.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.HeaderView;

/**
 * 口碑中心的视图绑定
 */

public class ReputationActivityUnbinder<T extends ReputationActivity> implements Unbinder {
    protected T target;

    public ReputationActivityUnbinder(T target, Finder finder, Object source) {
         this.target = target;

        // mFAB is bound here as a plain ImageView, so the layout view only needs to be an
        // ImageView or a subclass of it.
        target.mFAB = finder.findRequiredViewAsType(source, R.id.mFAB, "field 'mFAB'", ImageView.class);
        target.swipeRefreshHeader = finder.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
        // The list field is filled from the swipe_target id, not from an id matching its name, so
        // the layout must give the RecyclerView that id or the lookup throws.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeLoadMoreFooter = finder.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
        target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFAB = null;
        target.swipeRefreshHeader = null;
        target.mRecyclerView = null;
        target.swipeLoadMoreFooter = null;
        target.swipeToLoadLayout = null;
        target.mToolbar = null;

        this.target = null;
    }
}

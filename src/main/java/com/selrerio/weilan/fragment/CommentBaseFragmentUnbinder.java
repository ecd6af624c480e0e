/*
 * Binds CommentBaseFragment's views in the style of ButterKnife. The constructor finds the
 * recycler view, the swipe layout and the input layout in source, writes them into the target's
 * fields and sends clicks on the input layout to target.viewClicked. unbind nulls those fields and
 * clears target, so calling unbind a second time throws.
 */
package com.selrerio.weilan.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class CommentBaseFragmentUnbinder<T extends CommentBaseFragment> implements Unbinder {
    protected T target;

    private View inputLayoutView;

    public CommentBaseFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recyclerView'", RecyclerView.class);

        target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.sryt_swipe_listview, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);

        // The view is looked up untyped and cast separately because it serves both as the
        // inputLayout field and as the click source.
        view = finder.findRequiredView(source, R.id.input_layout, "field 'inputLayout' and method 'viewClicked'");
        target.inputLayout = finder.castView(view, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
        this.inputLayoutView = view;
        // The ButterKnife debouncing listener drops repeated clicks that arrive in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.swipeToLoadLayout = null;
        target.inputLayout = null;

        this.target = null;
    }
}

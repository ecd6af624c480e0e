/*
 * Binds the topic list screen's views with ButterKnife: the constructor finds each required view
 * by id in source, casts it and stores it in the matching field of target, and unbind clears those
 * fields again. Use one bind followed by one unbind; a second unbind throws.
 */
package com.selrerio.weilan.activity.navigation.circle;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.HeaderView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class TopicActivity_ViewBinding<T extends TopicActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null means the bindings are already cleared.
   */
  protected T target;

  public TopicActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // If an id is absent from source or has another view type, the lookup fails here, so each
    // later field is set only if all earlier lookups succeeded.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.swipeLoadMoreFooter = finder.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeRefreshHeader = finder.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.swipeLoadMoreFooter = null;
    target.swipeRefreshHeader = null;
    target.swipeToLoadLayout = null;

    this.target = null;
  }
}

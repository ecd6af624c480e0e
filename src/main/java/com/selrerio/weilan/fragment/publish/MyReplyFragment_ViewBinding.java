/*
 * Fills MyReplyFragment's five view fields from source at construction and nulls them on unbind.
 * It uses the same ids as the other list fragments in this package, so a list layout with
 * stl_list, swipe_target, the header and footer views and fab_main satisfies it. A missing id or a
 * view of another class makes findRequiredViewAsType throw. There are no listeners to release, so
 * unbind only clears fields.
 */
package com.selrerio.weilan.fragment.publish;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.HeaderView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class MyReplyFragment_ViewBinding<T extends MyReplyFragment> implements Unbinder {
  protected T target;

  public MyReplyFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.stl_list, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.swipeRefreshHeader = finder.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeLoadMoreFooter = finder.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.mFAB = finder.findRequiredViewAsType(source, R.id.fab_main, "field 'mFAB'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind is single-use: target is nulled at its end, so a second call lands here and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeToLoadLayout = null;
    target.swipeRefreshHeader = null;
    target.mRecyclerView = null;
    target.swipeLoadMoreFooter = null;
    target.mFAB = null;

    this.target = null;
  }
}

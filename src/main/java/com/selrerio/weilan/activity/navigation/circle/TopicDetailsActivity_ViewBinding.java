/*
 * Binds the topic detail screen's views with ButterKnife and sends clicks on the input area to
 * target.onClick. The constructor fills target's fields from source. unbind clears them, detaches
 * the click listener and drops its own references, and may run only once.
 */
package com.selrerio.weilan.activity.navigation.circle;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selrerio.weilan.widgets.FooterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class TopicDetailsActivity_ViewBinding<T extends TopicDetailsActivity> implements Unbinder {
  protected T target;
  /**
   * Keeps the clickable input view itself so unbind can remove its listener after
   * target.inputLayout is nulled.
   */
  private View viewinput_layout;

  public TopicDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.commentList = finder.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", RecyclerView.class);
    target.swipeLoadMoreFooter = finder.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    // The view is fetched once as a plain View and then cast, so one lookup serves both the
    // inputLayout field and the click listener.
    View view = finder.findRequiredView(source, R.id.input_layout, "field 'inputLayout' and method 'onClick'");
    target.inputLayout = finder.castView(view, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    viewinput_layout = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before passing the clicked view
    // to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentList = null;
    target.swipeLoadMoreFooter = null;
    target.inputLayout = null;
    target.mToolbar = null;
    target.swipeToLoadLayout = null;

    // Removing the listener stops the anonymous class, which captures target, from keeping target
    // reachable through the view.
    viewinput_layout.setOnClickListener(null);
    viewinput_layout = null;

    this.target = null;
  }
}

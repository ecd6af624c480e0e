/*
 * Binds CommentDetailActivity's toolbar, comment recycler view, swipe-to-load layout with its
 * footer, the input row and its hint text, and forwards clicks on the input row to target.onClick.
 * The input row is kept in inputLayoutView as well as in the target field, so unbind can still
 * remove its listener after nulling the fields. unbind clears the six fields, detaches the
 * listener and drops the target; a second call throws.
 */
package com.selrerio.weilan.home.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.FooterView;

public class CommentDetailActivity_ViewBinding<T extends CommentDetailActivity> implements Unbinder {
  protected T target;

  private View inputLayoutView;

  public CommentDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.commentList = finder.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", RecyclerView.class);
    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.swipeLoadMoreFooter = finder.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    View inputLayout = finder.findRequiredView(source, R.id.input_layout, "field 'inputLayout' and method 'onClick'");
    target.inputLayout = finder.castView(inputLayout, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    inputLayoutView = inputLayout;
    // The debounced listener captures the final target; if left attached, the input row would keep
    // the activity reachable, which is why unbind sets the listener to null.
    inputLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentHint = finder.findRequiredViewAsType(source, R.id.comment_hint, "field 'commentHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.commentList = null;
    target.swipeToLoadLayout = null;
    target.swipeLoadMoreFooter = null;
    target.inputLayout = null;
    target.commentHint = null;

    // Uses the binder's own reference because target.inputLayout was already nulled above.
    inputLayoutView.setOnClickListener(null);
    inputLayoutView = null;

    this.target = null;
  }
}

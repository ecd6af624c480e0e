/*
 * Connects SelectedFragment's view fields to views found by id and sends taps on the floating
 * button to its onClick, then clears everything on unbind. The constructor requires each view to
 * exist; unbind nulls all five fields, removes the button listener, and throws if called twice.
 */
package com.selrerio.weilan.fragment.home.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.HeaderView;

public class SelectedFragmentBinding<T extends SelectedFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener after the target's mFAB field has been set to null.
   */
  private View fabView;

  public SelectedFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.swipeRefreshHeader = finder.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeLoadMoreFooter = finder.findRequiredViewAsType(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    View view = finder.findRequiredView(source, R.id.mFAB, "field 'mFAB' and method 'onClick'");
    target.mFAB = finder.castView(view, R.id.mFAB, "field 'mFAB'", ImageView.class);
    fabView = view;
    // DebouncingOnClickListener ignores a tap that follows another too closely, so onClick is not
    // fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshHeader = null;
    target.mRecyclerView = null;
    target.swipeLoadMoreFooter = null;
    target.swipeToLoadLayout = null;
    target.mFAB = null;

    fabView.setOnClickListener(null);
    fabView = null;

    this.target = null;
  }
}

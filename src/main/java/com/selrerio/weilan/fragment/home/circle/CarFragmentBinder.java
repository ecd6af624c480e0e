/*
 * Binds CarFragment's views through a ButterKnife Finder and clears them again on unbind. The
 * constructor looks up the expandable list, the empty view, the layout and the quick scroller by
 * id, each one required. Clicks on the empty view go through a debouncing listener to
 * target.onClick(). unbind can run only once: it nulls the target's view fields, removes the click
 * listener through the kept empty-view reference and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.selrerio.weilan.fragment.home.circle;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.selrerio.weilan.widgets.QuickScroll;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class CarFragmentBinder<T extends CarFragment> implements Unbinder {
  protected T target;
  /**
   * Kept so unbind can still remove the click listener after the target's emptyView field has been
   * nulled.
   */
  private View viewempty_view;

  public CarFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mExpandableListView = finder.findRequiredViewAsType(source, R.id.expandablelistview, "field 'mExpandableListView'", ExpandableListView.class);
    View view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onClick'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    viewempty_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.quickScroll = finder.findRequiredViewAsType(source, R.id.scroller, "field 'quickScroll'", QuickScroll.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExpandableListView = null;
    target.emptyView = null;
    target.layout = null;
    target.quickScroll = null;

    viewempty_view.setOnClickListener(null);
    viewempty_view = null;

    this.target = null;
  }
}

/*
 * Binds five required views of the community fragment and wires its load button to the fragment's
 * onClick at construction. Unbind clears the five view fields, then the target.
 */
package com.selrerio.weilan.circle.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.NoScrollGridView;

public class CommunityFragmentUnbinder<T extends CommunityFragment> implements Unbinder {
  protected T target;

  /**
   * Held by the unbinder rather than the fragment, since the button is only needed here to attach
   * the click listener.
   */
  private View btnLoadView;

  public CommunityFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.gvMyfollow = finder.findRequiredViewAsType(source, R.id.gv_myfollow, "field 'gvMyfollow'", NoScrollGridView.class);
    target.layoutMyfollow = finder.findRequiredViewAsType(source, R.id.layout_myfollow, "field 'layoutMyfollow'", LinearLayout.class);
    target.gvAllcommunity = finder.findRequiredViewAsType(source, R.id.gv_allcommunity, "field 'gvAllcommunity'", NoScrollGridView.class);
    target.layoutAllcommunity = finder.findRequiredViewAsType(source, R.id.layout_allcommunity, "field 'layoutAllcommunity'", LinearLayout.class);
    target.layoutEmpty = finder.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    btnLoadView = finder.findRequiredView(source, R.id.btn_load, "method 'onClick'");
    // The listener captures the final target parameter and forwards to its onClick.
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first.
    btnLoadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvMyfollow = null;
    target.layoutMyfollow = null;
    target.gvAllcommunity = null;
    target.layoutAllcommunity = null;
    target.layoutEmpty = null;

    this.target = null;
  }
}

/*
 * Fills the tvName and layoutSingle fields of a HotSearchAdapter view holder with views found in
 * source through the finder. unbind clears both fields again.
 */
package com.selrerio.weilan.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class HotSearchViewHolderUnbinder<T extends HotSearchAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public HotSearchViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvName = finder.a(source, R.ViewIds.tv_name, "field 'tvName'", TextView.class);
    target.layoutSingle = finder.a(source, R.ViewIds.layout_single, "field 'layoutSingle'", LinearLayout.class);
  }

  /**
   * After the first call target is null, so any later unbind call returns at once.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) return;

    target.tvName = null;
    target.layoutSingle = null;

    this.target = null;
  }

}

/*
 * Binds BTBListFragment's pinned list and empty view from the source by id when constructed; each
 * lookup is required. unbind nulls both fields and its own target, so any further unbind call does
 * nothing.
 */
package com.selrerio.weilan.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

import de.halfbit.pinnedsection.PinnedSectionListView;

public class BTBListFragmentUnbinder<T extends com.selrerio.weilan.fragment.BTBListFragment> implements Unbinder {
  protected T target;

  public BTBListFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mPinnedList = finder.findRequiredViewAsType(source, R.id.mPinnedList, "field 'mPinnedList'", PinnedSectionListView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    if (target != null) {
      target.mPinnedList = null;
      target.emptyView = null;
      target = null;
    }
  }
}

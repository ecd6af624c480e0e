/*
 * Gives ButterKnife a binder for the hot-search adapter's view holder by passing the holder,
 * finder and source into an unbinder.
 */
package com.selrerio.weilan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotSearchAdapter$ViewHolder_ViewBinder implements ViewBinder<HotSearchAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HotSearchAdapter.ViewHolder target, Object source) {
    // Each call builds a new unbinder, so every bound holder gets its own handle.
    return new HotSearchViewHolderUnbinder<>(target, finder, source);
  }
}

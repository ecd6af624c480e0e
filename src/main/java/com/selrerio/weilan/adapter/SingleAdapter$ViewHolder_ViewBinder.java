/*
 * Binder for SingleAdapter.ViewHolder: bind passes its finder, holder and source to
 * bindViewHolder, which returns a new SingleViewHolderUnbinder made from them.
 */
package com.selrerio.weilan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SingleAdapter$ViewHolder_ViewBinder implements ViewBinder<SingleAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SingleAdapter.ViewHolder target, Object source) {
    return bindViewHolder(finder, target, source);
  }

  public Unbinder bindViewHolder(Finder finder,
      SingleAdapter.ViewHolder target, Object source) {
    return new SingleViewHolderUnbinder<>(target, finder, source);
  }
}

/*
 * Binder for MyFollowCommunityAdapter.ViewHolder: bind hands the finder, holder and source to
 * bindViewHolder, which returns a new MyFollowCommunityViewHolderUnbinder built from them.
 */
package com.selrerio.weilan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFollowCommunityAdapter$ViewHolder_ViewBinder implements ViewBinder<MyFollowCommunityAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyFollowCommunityAdapter.ViewHolder target, Object source) {
    return bindViewHolder(finder, target, source);
  }

  public Unbinder bindViewHolder(Finder finder,
      MyFollowCommunityAdapter.ViewHolder target, Object source) {
    return new MyFollowCommunityViewHolderUnbinder<>(target, finder, source);
  }
}

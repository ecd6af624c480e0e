/*
 * Links AllCommunityAdapter.ViewHolder to ButterKnife: bind passes the target, finder and source
 * to a new CommunityViewHolderBinder and returns it as the Unbinder.
 */
package com.selrerio.weilan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllCommunityAdapter$ViewHolder_ViewBinder implements ViewBinder<AllCommunityAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AllCommunityAdapter.ViewHolder target, Object source) {
    return new CommunityViewHolderBinder<>(target, finder, source);
  }
}

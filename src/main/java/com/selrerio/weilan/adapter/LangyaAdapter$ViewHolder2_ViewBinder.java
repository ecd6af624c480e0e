/*
 * Links LangyaAdapter.ViewHolder2 to ButterKnife: bind hands target, finder and source to a new
 * LangyaViewHolder2Unbinder and returns it.
 */
package com.selrerio.weilan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LangyaAdapter$ViewHolder2_ViewBinder implements ViewBinder<LangyaAdapter.ViewHolder2> {
  @Override
  public Unbinder bind(Finder finder, LangyaAdapter.ViewHolder2 target, Object source) {
    return new LangyaViewHolder2Unbinder<>(target, finder, source);
  }
}

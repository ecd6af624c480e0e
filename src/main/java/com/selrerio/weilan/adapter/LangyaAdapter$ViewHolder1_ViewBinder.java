/*
 * Links LangyaAdapter.ViewHolder1 to ButterKnife: bind hands target, finder and source to a new
 * LangyaViewHolder1Unbinder and returns it.
 */
package com.selrerio.weilan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LangyaAdapter$ViewHolder1_ViewBinder implements ViewBinder<LangyaAdapter.ViewHolder1> {
  @Override
  public Unbinder bind(Finder finder, LangyaAdapter.ViewHolder1 target, Object source) {
    return new LangyaViewHolder1Unbinder<>(target, finder, source);
  }
}

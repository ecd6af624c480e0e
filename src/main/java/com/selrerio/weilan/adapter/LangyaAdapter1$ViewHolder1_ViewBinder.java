/*
 * Gives ButterKnife a binder for the first Langya view holder type by passing the holder, finder
 * and source into an unbinder.
 */
package com.selrerio.weilan.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LangyaAdapter1$ViewHolder1_ViewBinder implements ViewBinder<LangyaAdapter1.ViewHolder1> {
  @Override
  public Unbinder bind(Finder finder, LangyaAdapter1.ViewHolder1 target, Object source) {
    // Each call builds a new unbinder, so every bound holder gets its own handle.
    return new LangyaAdapter1ViewHolder1Unbinder<>(target, finder, source);
  }
}

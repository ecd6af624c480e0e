/*
 * ButterKnife view binder for ConponDialogFragment.ViewHolder: bind passes the target, finder and
 * source to ConponDialogBinding and returns it.
 */
package com.selrerio.weilan.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConponDialogFragment$ViewHolder_ViewBinder implements ViewBinder<ConponDialogFragment.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ConponDialogFragment.ViewHolder target, Object source) {
    return new ConponDialogBinding<>(target, finder, source);
  }
}

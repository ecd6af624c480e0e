/*
 * Butter Knife binder that builds the matching ViewBinding for a ShareDialog.ViewHolder, which
 * looks up its views and returns the Unbinder that clears them.
 */
package com.selrerio.weilan.widgets.share;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ShareDialog$ViewHolder_ViewBinder
    implements ViewBinder<ShareDialog.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final ShareDialog.ViewHolder target, Object source) {
    return new ShareDialog$ViewHolder_ViewBinding<>(target, finder, source);
  }
}

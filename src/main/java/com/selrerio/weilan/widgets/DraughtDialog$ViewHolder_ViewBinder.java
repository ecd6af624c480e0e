/*
 * ButterKnife binder for DraughtDialog.ViewHolder: bind() creates the matching ViewBinding, which
 * looks up the views and is returned as the Unbinder.
 */
package com.selrerio.weilan.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DraughtDialog$ViewHolder_ViewBinder implements ViewBinder<DraughtDialog.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DraughtDialog.ViewHolder target, Object source) {
    return new DraughtDialog$ViewHolder_ViewBinding<>(target, finder, source);
  }
}

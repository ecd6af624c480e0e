/*
 * Butter Knife entry point for UpLoadDialog: bind passes target, finder and source to a new
 * UpLoadDialogBinding and returns it as the Unbinder.
 */
package com.selrerio.weilan.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpLoadDialog_ViewBinder implements ViewBinder<UpLoadDialog> {
  @Override
  public Unbinder bind(Finder finder, UpLoadDialog target, Object source) {
    return new UpLoadDialogBinding<>(target, finder, source);
  }
}

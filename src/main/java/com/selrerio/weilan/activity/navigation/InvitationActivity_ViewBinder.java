/*
 * Creates the InvitationActivity_ViewBinding for the target; its unbind later clears the views and
 * the invite button's listener.
 */
package com.selrerio.weilan.activity.navigation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvitationActivity_ViewBinder implements ViewBinder<InvitationActivity> {
  @Override
  public Unbinder bind(Finder finder, InvitationActivity target, Object source) {
    return new InvitationActivity_ViewBinding<>(target, finder, source);
  }
}

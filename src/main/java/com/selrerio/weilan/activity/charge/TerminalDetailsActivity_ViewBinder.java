/*
 * Creates the ButterKnife binding for TerminalDetailsActivity: bind returns a new
 * TerminalDetailsActivity_ViewBinding built from the target, finder and source.
 */
package com.selrerio.weilan.activity.charge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TerminalDetailsActivity_ViewBinder implements ViewBinder<TerminalDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, TerminalDetailsActivity target, Object source) {
    return new TerminalDetailsActivity_ViewBinding<>(target, finder, source);
  }
}

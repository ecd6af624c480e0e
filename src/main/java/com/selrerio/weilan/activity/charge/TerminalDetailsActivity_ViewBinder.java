/*
 * Creates the ButterKnife binding for TerminalDetailsActivity: bind returns a new
 * TerminalDetailsActivity_ViewBinding built from the target, finder and source.
 */
package com.selrerio.weilan.activity.charge;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

public final class TerminalDetailsActivity_ViewBinder implements c_2<TerminalDetailsActivity> {
  @Override
  public Unbinder bind(b_2 finder, TerminalDetailsActivity target, Object source) {
    return new TerminalDetailsActivity_ViewBinding<>(target, finder, source);
  }
}

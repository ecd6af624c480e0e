/*
 * Lets ButterKnife bind MyReplyFragment's annotated views by creating a
 * MyReplyFragment_ViewBinding for the given target and source.
 */
package com.selrerio.weilan.fragment.publish;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyReplyFragment_ViewBinder implements ViewBinder<MyReplyFragment> {
  @Override
  public Unbinder bind(Finder finder, MyReplyFragment target, Object source) {
    return new MyReplyFragment_ViewBinding<>(target, finder, source);
  }
}

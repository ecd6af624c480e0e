/*
 * Lets ButterKnife bind MyPostFragment's annotated views by creating a MyPostFragment_ViewBinding
 * for the given target and source.
 */
package com.selrerio.weilan.fragment.publish;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPostFragment_ViewBinder implements ViewBinder<MyPostFragment> {
  @Override
  public Unbinder bind(Finder finder, MyPostFragment target, Object source) {
    return new MyPostFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Lets ButterKnife bind a CommentDetailActivity by returning a new
 * CommentDetailActivity_ViewBinding for the given target, finder and source as its Unbinder.
 */
package com.selrerio.weilan.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentDetailActivity_ViewBinder implements ViewBinder<CommentDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CommentDetailActivity target, Object source) {
    return new CommentDetailActivity_ViewBinding<>(target, finder, source);
  }
}

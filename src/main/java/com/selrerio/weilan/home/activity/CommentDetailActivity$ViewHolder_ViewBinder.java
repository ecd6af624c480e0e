/*
 * Lets ButterKnife bind a CommentDetailActivity.ViewHolder by returning a new
 * CommentDetailActivity$ViewHolder_ViewBinding for the given target, finder and source as its
 * Unbinder.
 */
package com.selrerio.weilan.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentDetailActivity$ViewHolder_ViewBinder implements ViewBinder<CommentDetailActivity.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CommentDetailActivity.ViewHolder target, Object source) {
    return new CommentDetailActivity$ViewHolder_ViewBinding<>(target, finder, source);
  }
}

/*
 * Creates the binding object that fills a comment row's ViewHolder view fields from a source and
 * returns it as the Unbinder that later clears them.
 */
package com.selrerio.weilan.widgets;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ItemCommentLayout$ViewHolder_ViewBinder implements ViewBinder<ItemCommentLayout.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ItemCommentLayout.ViewHolder target, Object source) {
    return new ItemCommentLayout$ViewHolder_ViewBinding<>(target, finder, source);
  }
}

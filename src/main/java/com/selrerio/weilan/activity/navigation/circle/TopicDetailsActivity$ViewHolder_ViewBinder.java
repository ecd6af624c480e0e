/*
 * Connects ButterKnife to the header ViewHolder: bind passes the holder, finder and source to a
 * new TopicDetailsActivity$ViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.selrerio.weilan.activity.navigation.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicDetailsActivity$ViewHolder_ViewBinder implements ViewBinder<TopicDetailsActivity.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TopicDetailsActivity.ViewHolder target, Object source) {
    return new TopicDetailsActivity$ViewHolder_ViewBinding<>(target, finder, source);
  }
}

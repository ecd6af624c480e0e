/*
 * Connects ButterKnife to the activity: bind passes the activity, finder and source to a new
 * TopicDetailsActivity_ViewBinding and returns it as the Unbinder.
 */
package com.selrerio.weilan.activity.navigation.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicDetailsActivity_ViewBinder implements ViewBinder<TopicDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, TopicDetailsActivity target, Object source) {
    return new TopicDetailsActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Creates a TopicActivity_ViewBinding for the target whenever ButterKnife binds a TopicActivity,
 * returning it as the Unbinder.
 */
package com.selrerio.weilan.activity.navigation.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicActivity_ViewBinder implements ViewBinder<TopicActivity> {
  @Override
  public Unbinder bind(Finder finder, TopicActivity target, Object source) {
    return new TopicActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Binds TopicFragment's views: bind hands its arguments to createUnbinder, which returns a new
 * TopicFragment_ViewBinding built from the given target, finder and source.
 */
package com.selrerio.weilan.fragment.home.circle;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class TopicFragment_ViewBinder implements ViewBinder<TopicFragment> {
  @Override public Unbinder bind(Finder finder, TopicFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      TopicFragment target, Object source) {
    return new TopicFragment_ViewBinding<TopicFragment>(target, finder, source);
  }
}

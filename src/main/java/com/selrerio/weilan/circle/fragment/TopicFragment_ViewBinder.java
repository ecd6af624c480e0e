/*
 * Hands binding of TopicFragment's views to a TopicFragmentBinding built from the finder and
 * source, and returns it as the Unbinder.
 */
package com.selrerio.weilan.circle.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopicFragment_ViewBinder implements ViewBinder<TopicFragment> {
  @Override
  public Unbinder bind(Finder finder, TopicFragment target, Object source) {
    return new TopicFragmentBinding<>(target, finder, source);
  }
}

/*
 * Links SearchActivity to ButterKnife binding: bind passes its arguments to bindActivity, which
 * returns a SearchActivityUnbinder built from the target, finder and source.
 */
package com.selrerio.weilan.circle.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SearchActivity target, Object source) {
    return new SearchActivityUnbinder<>(target, finder, source);
  }
}

/*
 * Binds a CollectBaseFragment by creating a CollectBaseFragmentUnbinder, whose constructor
 * performs the view lookups; the returned Unbinder later releases them.
 */
package com.selrerio.weilan.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectBaseFragment_ViewBinder implements ViewBinder<CollectBaseFragment> {
  public CollectBaseFragment_ViewBinder(){
  }

  @Override
  public Unbinder bind(Finder finder, CollectBaseFragment target, Object source) {
    // bind only delegates, so both entry points bind identically.
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, CollectBaseFragment target, Object source) {
    return new CollectBaseFragmentUnbinder<>(target, finder, source);
  }
}

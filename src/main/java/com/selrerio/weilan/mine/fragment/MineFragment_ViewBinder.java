/*
 * Binds a MineFragment by handing the target, finder and source to a new MineFragmentBinding,
 * which is returned as the Unbinder.
 */
package com.selrerio.weilan.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFragment_ViewBinder implements ViewBinder<MineFragment> {
  public MineFragment_ViewBinder(){
  }

  @Override
  public Unbinder bind(Finder finder, MineFragment target, Object source) {
    // Delegates so both entry points bind the same way.
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, MineFragment target, Object source) {
    return new MineFragmentBinding<>(target, finder, source);
  }
}

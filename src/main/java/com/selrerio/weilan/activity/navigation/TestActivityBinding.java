/*
 * Binds the single Toolbar of a TestActivity into its mToolbar field and clears it on unbind; a
 * second unbind throws.
 */
package com.selrerio.weilan.activity.navigation;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class TestActivityBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  public TestActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no mToolbar view or that view is not a Toolbar.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    this.target = null;
  }
}

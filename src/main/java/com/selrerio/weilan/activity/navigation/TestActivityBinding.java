package com.selrerio.weilan.activity.navigation;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.selrerio.weilan.R;

public class TestActivityBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  public TestActivityBinding(T target, b_2 finder, Object source) {
    this.target = target;

    target.mToolbar = finder.a(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
  }

}

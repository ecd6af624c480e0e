/*
 * Assigns SplashActivity's view pager, banner dot layout and open button when
 * SplashActivity_ViewBinder binds it. The constructor keeps the target and looks up each view
 * through finder.a with its id and expected type.
 */
package com.selrerio.weilan.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class SplashActivityUnbinder<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.layoutBannerPoiont = finder.findRequiredViewAsType(source, R.id.layout_banner_poiont, "field 'layoutBannerPoiont'", LinearLayout.class);
    target.btnOpen = finder.findRequiredViewAsType(source, R.id.btn_open, "field 'btnOpen'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.layoutBannerPoiont = null;
    target.btnOpen = null;
    this.target = null;
  }
}

/*
 * ButterKnife binding for ShoppingGuideDetailsActivity. The constructor fills thirteen view fields
 * from their ids: pager and tabs, toolbar and title, collapsing app bar parts, car image and
 * count, model, price and the content layout. The car image frame gets a debounced click handler
 * that calls target.onClick(). unbind nulls every field, removes that listener and clears target,
 * so the binding is good for one cycle only.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.selrerio.weilan.R;

public class ShoppingGuideDetailsBinding<T extends ShoppingGuideDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked frame so that unbind can detach the listener from the exact view it was set
   * on.
   */
  private View carImageLayoutView;

  public ShoppingGuideDetailsBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Every lookup is required: ButterKnife throws naming the quoted field when an id is absent
    // from the layout or has the wrong view type.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.carImage = finder.findRequiredViewAsType(source, R.id.carImage, "field 'carImage'", ImageView.class);
    target.imageCount = finder.findRequiredViewAsType(source, R.id.imageCount, "field 'imageCount'", TextView.class);
    target.carModel = finder.findRequiredViewAsType(source, R.id.car_model, "field 'carModel'", TextView.class);
    target.carPrice = finder.findRequiredViewAsType(source, R.id.car_price, "field 'carPrice'", TextView.class);
    target.backdrop = finder.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.appbar = finder.findRequiredViewAsType(source, R.id.app_bar, "field 'appbar'", AppBarLayout.class);
    target.collapsingToolbar = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.relativeLayout = finder.findRequiredViewAsType(source, R.id.rl_content, "field 'relativeLayout'", RelativeLayout.class);
    // Looked up as a plain View because it serves both as the carImageLayout field and as the
    // click target.
    view = finder.findRequiredView(source, R.id.carImageLayout, "field 'carImageLayout' and method 'onClick'");
    target.carImageLayout = finder.castView(view, R.id.carImageLayout, "field 'carImageLayout'", FrameLayout.class);
    carImageLayoutView = view;
    // DebouncingOnClickListener ignores taps that arrive too soon after one another, so the
    // handler runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a successful unbind target is null, so any further unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mToolbar = null;
    target.carImage = null;
    // carImageLayout is cleared together with the other fields here; its listener is removed
    // separately below.
    target.carImageLayout = null;
    target.imageCount = null;
    target.carModel = null;
    target.carPrice = null;
    target.backdrop = null;
    target.toolbarTitle = null;
    target.appbar = null;
    target.collapsingToolbar = null;
    target.relativeLayout = null;

    // Detaching the listener stops the view from keeping the activity reachable through target.
    carImageLayoutView.setOnClickListener(null);
    carImageLayoutView = null;
    this.target = null;
  }
}

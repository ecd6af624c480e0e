/*
 * Wires the views of a charging-station details screen into the fields of a
 * ChargingStationDetailsActivity and routes clicks from four of them to its onClick method. The
 * constructor looks up each view in source by resource id and stores it in the target. For each
 * clickable view it also keeps a private reference and attaches a debouncing listener. unbind
 * reverses this: it nulls every target field, detaches the four listeners through the private
 * references and finally drops the target, so it must follow the constructor and run only once.
 */
package com.selrerio.weilan.activity.charge;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

/**
 * T lets a subclass of the activity reuse this binding; target is the activity whose fields are
 * filled here and cleared in unbind.
 */
public class ChargingStationDetailsBinding<T extends ChargingStationDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the clickable views; unbind needs them because it nulls the target's fields
   * before it removes the listeners.
   */
  private View navigationView;

  private View scanView;

  private View collectedView;

  private View bottomLayout2View;

  public ChargingStationDetailsBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws at bind time, with the quoted field name, if the id is absent
    // from source or the view has another type, so a layout change fails here rather than as a
    // null later.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.distance = finder.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    // Lookup and cast are split so the plain View can be kept for unbind and given a listener as
    // well as stored in the target.
    View navigation = finder.findRequiredView(source, R.id.navigation, "field 'navigation' and method 'onClick'");
    target.navigation = finder.castView(navigation, R.id.navigation, "field 'navigation'", FrameLayout.class);
    navigationView = navigation;
    // All four listeners call the same onClick and pass the clicked view, so the activity tells
    // them apart by the view it receives; the debouncing base class drops a repeat click that
    // arrives before the first has been handled.
    navigation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View scan = finder.findRequiredView(source, R.id.scan, "field 'scan' and method 'onClick'");
    target.scan = finder.castView(scan, R.id.scan, "field 'scan'", FrameLayout.class);
    scanView = scan;
    scan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View collected = finder.findRequiredView(source, R.id.collected, "field 'collected' and method 'onClick'");
    target.collected = finder.castView(collected, R.id.collected, "field 'collected'", FrameLayout.class);
    collectedView = collected;
    collected.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomLayout1 = finder.findRequiredViewAsType(source, R.id.bottom_layout_1, "field 'bottomLayout1'", LinearLayout.class);
    View bottomLayout2 = finder.findRequiredView(source, R.id.bottom_layout_2, "field 'bottomLayout2' and method 'onClick'");
    target.bottomLayout2 = finder.castView(bottomLayout2, R.id.bottom_layout_2, "field 'bottomLayout2'", FrameLayout.class);
    bottomLayout2View = bottomLayout2;
    bottomLayout2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.collectCB = finder.findRequiredViewAsType(source, R.id.collectCB, "field 'collectCB'", CheckBox.class);
    target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.address = null;
    target.distance = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.navigation = null;
    target.scan = null;
    target.collected = null;
    target.bottomLayout1 = null;
    target.bottomLayout2 = null;
    target.collectCB = null;
    target.rootView = null;

    navigationView.setOnClickListener(null);
    navigationView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    collectedView.setOnClickListener(null);
    collectedView = null;
    bottomLayout2View.setOnClickListener(null);
    bottomLayout2View = null;

    this.target = null;
  }
}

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
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.selrerio.weilan.R;

public class ChargingStationDetailsBinding<T extends ChargingStationDetailsActivity> implements Unbinder {
  protected T target;

  private View navigationView;

  private View scanView;

  private View collectedView;

  private View bottomLayout2View;

  public ChargingStationDetailsBinding(final T target, b_2 finder, Object source) {
    this.target = target;

    target.mToolbar = finder.a(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.address = finder.a(source, R.id.address, "field 'address'", TextView.class);
    target.distance = finder.a(source, R.id.distance, "field 'distance'", TextView.class);
    target.mTabLayout = finder.a(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.a(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    View navigation = finder.a(source, R.id.navigation, "field 'navigation' and method 'onClick'");
    target.navigation = finder.a(navigation, R.id.navigation, "field 'navigation'", FrameLayout.class);
    navigationView = navigation;
    navigation.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    View scan = finder.a(source, R.id.scan, "field 'scan' and method 'onClick'");
    target.scan = finder.a(scan, R.id.scan, "field 'scan'", FrameLayout.class);
    scanView = scan;
    scan.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    View collected = finder.a(source, R.id.collected, "field 'collected' and method 'onClick'");
    target.collected = finder.a(collected, R.id.collected, "field 'collected'", FrameLayout.class);
    collectedView = collected;
    collected.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.bottomLayout1 = finder.a(source, R.id.bottom_layout_1, "field 'bottomLayout1'", LinearLayout.class);
    View bottomLayout2 = finder.a(source, R.id.bottom_layout_2, "field 'bottomLayout2' and method 'onClick'");
    target.bottomLayout2 = finder.a(bottomLayout2, R.id.bottom_layout_2, "field 'bottomLayout2'", FrameLayout.class);
    bottomLayout2View = bottomLayout2;
    bottomLayout2.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.collectCB = finder.a(source, R.id.collectCB, "field 'collectCB'", CheckBox.class);
    target.rootView = finder.a(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }


}

/*
 * Binds ChooseCarFragment's tab layout, pager and screen button to their views in source and wires
 * the button's click to the fragment's onClick; unbind reverses every step and may run only once.
 * The click view is kept separately so its listener can be removed even after the fragment's field
 * is cleared.
 */
package com.selrerio.weilan.fragment.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class ChooseCarFragmentUnbinder<T extends ChooseCarFragment> implements Unbinder {
  protected T target;

  private View screenView;

  public ChooseCarFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = finder.findRequiredView(source, R.id.screen, "field 'screen' and method 'onClick'");
    target.screen = finder.castView(view, R.id.screen, "field 'screen'", TextView.class);
    // Held here because unbind nulls target.screen before it removes the listener.
    screenView = view;
    // Debouncing listener, so rapid repeated taps do not start ScreenActivity more than once in a
    // row.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.screen = null;

    screenView.setOnClickListener(null);
    screenView = null;
    this.target = null;
  }
}

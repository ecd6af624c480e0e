package com.selrerio.weilan.fragment.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.selrerio.weilan.R;

public class ChooseCarFragmentUnbinder<T extends ChooseCarFragment> implements Unbinder {
  protected T target;

  private View screenView;

  public ChooseCarFragmentUnbinder(final T target, b_2 finder, Object source) {
    this.target = target;

    target.mTabLayout = finder.a(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = finder.a(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = finder.a(source, R.id.screen, "field 'screen' and method 'onClick'");
    target.screen = finder.a(view, R.id.screen, "field 'screen'", TextView.class);
    screenView = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View v) {
        target.onClick();
      }
    });
  }
}

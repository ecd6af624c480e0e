package com.selrerio.weilan.circle.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.NoScrollGridView;

public class CommunityFragmentUnbinder<T extends CommunityFragment> implements Unbinder {
  protected T target;

  private View btnLoadView;

  public CommunityFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.gvMyfollow = finder.a(source, R.id.gv_myfollow, "field 'gvMyfollow'", NoScrollGridView.class);
    target.layoutMyfollow = finder.a(source, R.id.layout_myfollow, "field 'layoutMyfollow'", LinearLayout.class);
    target.gvAllcommunity = finder.a(source, R.id.gv_allcommunity, "field 'gvAllcommunity'", NoScrollGridView.class);
    target.layoutAllcommunity = finder.a(source, R.id.layout_allcommunity, "field 'layoutAllcommunity'", LinearLayout.class);
    target.layoutEmpty = finder.a(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    btnLoadView = finder.a(source, R.id.btn_load, "method 'onClick'");
    btnLoadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }
}

package com.selrerio.weilan.fragment.home.chooseCar;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.HeaderView;

public class ShoppingGuideFragmentBinder<T extends ShoppingGuideFragment> implements Unbinder {
  protected T target;

  public ShoppingGuideFragmentBinder(T target, butterknife.a.b_2 finder, Object source) {
    this.target = target;

    target.swipeRefreshHeader = finder.a(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.mRecyclerView = finder.a(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeLoadMoreFooter = finder.a(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeToLoadLayout = finder.a(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }
}

package com.selrerio.weilan.fragment.home.chooseCar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.HeaderView;

public class ReputationFragmentBinder<T extends ReputationFragment> implements Unbinder {
  protected T target;

  private View fabView;

  public ReputationFragmentBinder(final T target, butterknife.a.b_2 finder, Object source) {
    this.target = target;

    View view;
    view = finder.a(source, R.id.mFAB, "field 'mFAB' and method 'onClick'");
    target.mFAB = finder.a(view, R.id.mFAB, "field 'mFAB'", ImageView.class);
    fabView = view;
    fabView.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View v) {
        target.onClick();
      }
    });
    target.swipeRefreshHeader = finder.a(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HeaderView.class);
    target.mRecyclerView = finder.a(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeLoadMoreFooter = finder.a(source, R.id.swipe_load_more_footer, "field 'swipeLoadMoreFooter'", FooterView.class);
    target.swipeToLoadLayout = finder.a(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }
}

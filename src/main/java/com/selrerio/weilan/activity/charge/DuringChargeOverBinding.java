package com.selrerio.weilan.activity.charge;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.selrerio.weilan.R;

public class DuringChargeOverBinding<T extends DuringChargeOverActivity> implements Unbinder {
  protected T target;

  private View shareView;

  private View detailView;

  private View backHomeView;

  private View commentView;

  public DuringChargeOverBinding(final T target, b_2 finder, Object source) {
    this.target = target;

    target.mToolbar = finder.a(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.name = finder.a(source, R.id.name, "field 'name'", TextView.class);
    target.chargeName = finder.a(source, R.id.chargeName, "field 'chargeName'", TextView.class);
    target.electricityFees = finder.a(source, R.id.electricityFees, "field 'electricityFees'", TextView.class);
    target.time = finder.a(source, R.id.time, "field 'time'", TextView.class);
    View share = finder.a(source, R.id.share, "method 'share'");
    shareView = share;
    share.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.share();
      }
    });
    View detail = finder.a(source, R.id.detail, "method 'seeDetail'");
    detailView = detail;
    detail.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.seeDetail();
      }
    });
    View backHome = finder.a(source, R.id.backHome, "method 'goHome'");
    backHomeView = backHome;
    backHome.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.goHome();
      }
    });
    View comment = finder.a(source, R.id.comment, "method 'goComment'");
    commentView = comment;
    comment.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.goComment();
      }
    });
  }


}

/*
 * Binds the summary views shown after a charge ends into a DuringChargeOverActivity and wires four
 * action views to share, seeDetail, goHome and goComment. The target holds none of those four
 * views, because they are looked up only for their clicks; the binding keeps each one in a private
 * field for unbind. unbind nulls the five toolbar and text fields, detaches the four listeners,
 * then releases the target, and a second call throws.
 */
package com.selrerio.weilan.activity.charge;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class DuringChargeOverBinding<T extends DuringChargeOverActivity> implements Unbinder {
  protected T target;

  private View shareView;

  private View detailView;

  private View backHomeView;

  private View commentView;

  public DuringChargeOverBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    // name, chargeName, electricityFees and time must all be TextViews in the layout, or binding
    // throws with that field's quoted name.
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.chargeName = finder.findRequiredViewAsType(source, R.id.chargeName, "field 'chargeName'", TextView.class);
    target.electricityFees = finder.findRequiredViewAsType(source, R.id.electricityFees, "field 'electricityFees'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // Each action view maps to its own method, so, unlike the details screen, no shared click
    // handler has to inspect the view.
    View share = finder.findRequiredView(source, R.id.share, "method 'share'");
    shareView = share;
    share.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    View detail = finder.findRequiredView(source, R.id.detail, "method 'seeDetail'");
    detailView = detail;
    detail.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeDetail();
      }
    });
    View backHome = finder.findRequiredView(source, R.id.backHome, "method 'goHome'");
    backHomeView = backHome;
    backHome.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goHome();
      }
    });
    View comment = finder.findRequiredView(source, R.id.comment, "method 'goComment'");
    commentView = comment;
    comment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goComment();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.name = null;
    target.chargeName = null;
    target.electricityFees = null;
    target.time = null;

    // Listeners are removed so the views no longer hold the anonymous classes, which capture the
    // target.
    shareView.setOnClickListener(null);
    shareView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    backHomeView.setOnClickListener(null);
    backHomeView = null;
    commentView.setOnClickListener(null);
    commentView = null;

    this.target = null;
  }
}

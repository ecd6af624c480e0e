/*
 * Connects ReleaseReputationActivity's toolbar, car name editor, rating bar and review editor to
 * their fields, and makes the release button call release through a debounced listener. unbind
 * nulls the four fields, removes that listener and clears target, and throws if called again.
 */
package com.selrerio.weilan.activity.currency;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.selrerio.weilan.R;

public class ReleaseReputationActivityBinding<T extends ReleaseReputationActivity> implements Unbinder {
  protected T target;

  private View btnReleaseView;

  public ReleaseReputationActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.editCarName = finder.findRequiredViewAsType(source, R.id.edit_car_name, "field 'editCarName'", EditText.class);
    target.ratingScore = finder.findRequiredViewAsType(source, R.id.rating_score, "field 'ratingScore'", RatingBar.class);
    target.editReputation = finder.findRequiredViewAsType(source, R.id.edit_reputation, "field 'editReputation'", EditText.class);
    // The button is only a click target, with no field on the activity, so the view is kept here
    // for unbind.
    view = finder.findRequiredView(source, R.id.btn_release, "method 'release'");
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.release();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.editCarName = null;
    target.ratingScore = null;
    target.editReputation = null;

    // Removing the listener drops its hold on the activity through the captured target.
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
    this.target = null;
  }
}

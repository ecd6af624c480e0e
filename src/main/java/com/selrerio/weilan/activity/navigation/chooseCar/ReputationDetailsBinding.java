/*
 * ButterKnife binding for ReputationDetailsActivity. The constructor looks up every view field by
 * id and attaches a debounced click handler to the comment count that calls target.onClick().
 * unbind clears those fields and that listener, and may be called only once.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.selrerio.weilan.R;

public class ReputationDetailsBinding<T extends ReputationDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View tvCommentCountView;

  public ReputationDetailsBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required: ButterKnife throws when the id is missing from the layout or the
    // view has the wrong type, and the quoted text names the field in that error.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.userIcon = finder.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.carModel = finder.findRequiredViewAsType(source, R.id.car_model, "field 'carModel'", TextView.class);
    target.reputationScore = finder.findRequiredViewAsType(source, R.id.reputation_score, "field 'reputationScore'", RatingBar.class);
    target.reputation = finder.findRequiredViewAsType(source, R.id.reputation, "field 'reputation'", TextView.class);
    target.layoutImages = finder.findRequiredViewAsType(source, R.id.layout_images, "field 'layoutImages'", LinearLayout.class);
    // Fetched as a plain View first because it serves both as the tvCommentCount field and as the
    // click target.
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount' and method 'onClick'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    tvCommentCountView = view;
    // DebouncingOnClickListener ignores taps that come in too quickly after one another, so a
    // double tap does not open AllCommentsActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here instead of working
    // on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.userIcon = null;
    target.userName = null;
    target.time = null;
    target.carModel = null;
    target.reputationScore = null;
    target.reputation = null;
    target.layoutImages = null;
    target.tvCommentCount = null;

    // Removing the listener drops the reference the view holds to the activity through target.
    tvCommentCountView.setOnClickListener(null);
    tvCommentCountView = null;
    this.target = null;
  }
}

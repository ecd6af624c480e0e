/*
 * Binds the nearby shop list screen's toolbar, refresh layout and list with ButterKnife, setting
 * three target fields in the constructor and nulling them in unbind. No click listeners are
 * attached, so unbind only clears fields, and it fails on a second call.
 */
package com.selrerio.weilan.activity.navigation.find;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.selrerio.weilan.R;

public class NearbyShopActivityBinder<T extends NearbyShopActivity> implements Unbinder {
  protected T target;

  public NearbyShopActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    // swipeToLoadLayout is bound as a SwipeRefreshLayout here, so the view with that id must be
    // one.
    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerView = null;


    this.target = null;
  }
}

/*
 * Binds the pile location screen's views with ButterKnife and passes two clicks to target methods:
 * the refresh location view to refreshLoaction and the next button to onClick. The constructor
 * stores six view fields on target and keeps the two clickable views on itself. unbind clears the
 * fields, removes both listeners and may run only once.
 */
package com.selrerio.weilan.activity.navigation.find;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.amap.api.maps.MapView;
import com.selrerio.weilan.R;

public class ElectricPileActivityBinder<T extends ElectricPileActivity> implements Unbinder {
  protected T target;

  /**
   * The two click views are not fields of target, so they are kept here only to detach their
   * listeners in unbind.
   */
  private View tvRefreshLocationView;

  private View btnNextView;

  public ElectricPileActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.addressText = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'addressText'", TextView.class);
    target.longitudeText = finder.findRequiredViewAsType(source, R.id.tv_longitude, "field 'longitudeText'", TextView.class);
    target.latitudeText = finder.findRequiredViewAsType(source, R.id.tv_latitude, "field 'latitudeText'", TextView.class);
    target.text = finder.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // The description string names the method rather than a field, and it is used in the error if
    // the view is missing.
    View tvRefreshLocation = finder.findRequiredView(source, R.id.tv_refresh_location, "method 'refreshLoaction'");
    tvRefreshLocationView = tvRefreshLocation;
    tvRefreshLocation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshLoaction();
      }
    });
    View btnNext = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = btnNext;
    btnNext.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick on target takes no arguments, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mapView = null;
    target.addressText = null;
    target.longitudeText = null;
    target.latitudeText = null;
    target.text = null;

    // Detaching the listeners drops the anonymous classes that capture target.
    tvRefreshLocationView.setOnClickListener(null);
    tvRefreshLocationView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}

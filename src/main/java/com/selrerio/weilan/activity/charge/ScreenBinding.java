/*
 * Binds a filter screen into a ScreenActivity: a RangeSeekBar, price and car-type text views, and
 * three clickable views that call selectorCar, sureScreen and reset. The constructor fills eight
 * target fields and stores the three clickable views in private fields. unbind nulls those eight
 * fields and releases the target, throwing on a second call.
 */
package com.selrerio.weilan.activity.charge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.view.RangeSeekBar;

public class ScreenBinding<T extends ScreenActivity> implements Unbinder {
  protected T target;

  /**
   * selectCarView holds the same view as target.selectCar; sureView and resetView are the only
   * references kept to those two views.
   */
  private View selectCarView;

  private View sureView;

  private View resetView;

  public ScreenBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.imageView2 = finder.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    // selectCar is both a field and a click source, so it goes through findRequiredView and then
    // castView, with a description that names both.
    View selectCar = finder.findRequiredView(source, R.id.select_car, "field 'selectCar' and method 'selectorCar'");
    target.selectCar = finder.castView(selectCar, R.id.select_car, "field 'selectCar'", TextView.class);
    selectCarView = selectCar;
    selectCar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectorCar();
      }
    });
    target.seekBar = finder.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", RangeSeekBar.class);
    target.startPriceCar = finder.findRequiredViewAsType(source, R.id.startPriceCar, "field 'startPriceCar'", TextView.class);
    target.endPriceCar = finder.findRequiredViewAsType(source, R.id.endPriceCar, "field 'endPriceCar'", TextView.class);
    target.carType = finder.findRequiredViewAsType(source, R.id.car_type, "field 'carType'", TextView.class);
    target.carPrice = finder.findRequiredViewAsType(source, R.id.car_price, "field 'carPrice'", TextView.class);
    // cancel is bound only as a field; no listener is attached to it here.
    target.cancel = finder.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    // sure and reset have no target fields and are found only so they can receive their clicks.
    View sure = finder.findRequiredView(source, R.id.sure, "method 'sureScreen'");
    sureView = sure;
    sure.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sureScreen();
      }
    });
    View reset = finder.findRequiredView(source, R.id.reset, "method 'reset'");
    resetView = reset;
    reset.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView2 = null;
    target.selectCar = null;
    target.seekBar = null;
    target.startPriceCar = null;
    target.endPriceCar = null;
    target.carType = null;
    target.carPrice = null;
    target.cancel = null;
    this.target = null;
  }
}

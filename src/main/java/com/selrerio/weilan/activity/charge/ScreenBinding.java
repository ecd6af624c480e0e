package com.selrerio.weilan.activity.charge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.selrerio.weilan.R;
import com.selrerio.weilan.view.RangeSeekBar;

public class ScreenBinding<T extends ScreenActivity> implements Unbinder {
  protected T target;

  private View selectCarView;

  private View sureView;

  private View resetView;

  public ScreenBinding(final T target, b_2 finder, Object source) {
    this.target = target;

    target.imageView2 = finder.a(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    View selectCar = finder.a(source, R.id.select_car, "field 'selectCar' and method 'selectorCar'");
    target.selectCar = finder.a(selectCar, R.id.select_car, "field 'selectCar'", TextView.class);
    selectCarView = selectCar;
    selectCar.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.selectorCar();
      }
    });
    target.seekBar = finder.a(source, R.id.seekBar, "field 'seekBar'", RangeSeekBar.class);
    target.startPriceCar = finder.a(source, R.id.startPriceCar, "field 'startPriceCar'", TextView.class);
    target.endPriceCar = finder.a(source, R.id.endPriceCar, "field 'endPriceCar'", TextView.class);
    target.carType = finder.a(source, R.id.car_type, "field 'carType'", TextView.class);
    target.carPrice = finder.a(source, R.id.car_price, "field 'carPrice'", TextView.class);
    target.cancel = finder.a(source, R.id.cancel, "field 'cancel'", TextView.class);
    View sure = finder.a(source, R.id.sure, "method 'sureScreen'");
    sureView = sure;
    sure.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.sureScreen();
      }
    });
    View reset = finder.a(source, R.id.reset, "method 'reset'");
    resetView = reset;
    reset.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.reset();
      }
    });
  }


}

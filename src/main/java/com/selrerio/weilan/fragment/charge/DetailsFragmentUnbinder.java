package com.selrerio.weilan.fragment.charge;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.selrerio.weilan.R;

public class DetailsFragmentUnbinder<T extends DetailsFragment> implements Unbinder {
  protected T target;

  public DetailsFragmentUnbinder(T target, b_2 finder, Object source) {
    this.target = target;

    target.image = finder.a(source, R.id.image, "field 'image'", ImageView.class);
    target.quick = finder.a(source, R.id.quick, "field 'quick'", TextView.class);
    target.slow = finder.a(source, R.id.slow, "field 'slow'", TextView.class);
    target.price = finder.a(source, R.id.price, "field 'price'", TextView.class);
    target.serverPrice = finder.a(source, R.id.server_price, "field 'serverPrice'", TextView.class);
    target.parkingPrice = finder.a(source, R.id.parking_price, "field 'parkingPrice'", TextView.class);
    target.remarks = finder.a(source, R.id.remarks, "field 'remarks'", TextView.class);
    target.payType = finder.a(source, R.id.pay_type, "field 'payType'", TextView.class);
    target.serverTime = finder.a(source, R.id.server_time, "field 'serverTime'", TextView.class);
    target.operator = finder.a(source, R.id.operator, "field 'operator'", TextView.class);
    target.tvImages = finder.a(source, R.id.tv_images, "field 'tvImages'", TextView.class);
    target.tvSearviceTel = finder.a(source, R.id.tv_searviceTel, "field 'tvSearviceTel'", TextView.class);
  }
}

/*
 * Assigns DetailsFragment's twelve bound views when it is constructed, and clears them all in
 * unbind. Each lookup passes findRequiredViewAsType the view ID from R, the expected class, and
 * the quoted field name that goes into the error when a view is missing or has the wrong type. The
 * constructor stops at the first such failure, so any fields after it stay unassigned. unbind sets
 * every one of these fields to null, so the fragment no longer refers to the views once its layout
 * is gone.
 */
package com.selrerio.weilan.fragment.charge;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class DetailsFragmentUnbinder<T extends DetailsFragment> implements Unbinder {
  protected T target;

  public DetailsFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.quick = finder.findRequiredViewAsType(source, R.id.quick, "field 'quick'", TextView.class);
    target.slow = finder.findRequiredViewAsType(source, R.id.slow, "field 'slow'", TextView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.serverPrice = finder.findRequiredViewAsType(source, R.id.server_price, "field 'serverPrice'", TextView.class);
    target.parkingPrice = finder.findRequiredViewAsType(source, R.id.parking_price, "field 'parkingPrice'", TextView.class);
    target.remarks = finder.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", TextView.class);
    target.payType = finder.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
    target.serverTime = finder.findRequiredViewAsType(source, R.id.server_time, "field 'serverTime'", TextView.class);
    target.operator = finder.findRequiredViewAsType(source, R.id.operator, "field 'operator'", TextView.class);
    target.tvImages = finder.findRequiredViewAsType(source, R.id.tv_images, "field 'tvImages'", TextView.class);
    target.tvSearviceTel = finder.findRequiredViewAsType(source, R.id.tv_searviceTel, "field 'tvSearviceTel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.quick = null;
    target.slow = null;
    target.price = null;
    target.serverPrice = null;
    target.parkingPrice = null;
    target.remarks = null;
    target.payType = null;
    target.serverTime = null;
    target.operator = null;
    target.tvImages = null;
    target.tvSearviceTel = null;

    // Clearing target last makes any later unbind call throw IllegalStateException instead of
    // silently doing nothing.
    this.target = null;
  }
}

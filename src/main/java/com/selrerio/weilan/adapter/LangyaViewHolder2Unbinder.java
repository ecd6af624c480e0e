/*
 * Fills seven view fields of a LangyaAdapter.ViewHolder2 at construction, each found in the source
 * through the finder by resource id and view type. unbind undoes this by nulling all of those
 * fields and then the stored target, so it can succeed only once.
 */
package com.selrerio.weilan.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class LangyaViewHolder2Unbinder<T extends LangyaAdapter.ViewHolder2> implements Unbinder {
  protected T target;

  public LangyaViewHolder2Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.money = finder.a(source, R.id.money, "field 'money'", TextView.class);
    target.type = finder.a(source, R.id.type, "field 'type'", TextView.class);
    target.time = finder.a(source, R.id.time, "field 'time'", TextView.class);
    target.contentLayout = finder.a(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.sequenceNumber = finder.a(source, R.id.sequenceNumber, "field 'sequenceNumber'", TextView.class);
    target.detailsTime = finder.a(source, R.id.detailsTime, "field 'detailsTime'", TextView.class);
    target.footLayout = finder.a(source, R.id.foot_layout, "field 'footLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reaching here with no target means the bindings were cleared before, which is reported as an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.money = null;
    target.type = null;
    target.time = null;
    target.contentLayout = null;
    target.sequenceNumber = null;
    target.detailsTime = null;
    target.footLayout = null;

    // Clearing the target last is what marks this unbinder as used.
    this.target = null;
  }
}

/*
 * Looks up the date TextView of a LangyaAdapter1.ViewHolder1 in the source when constructed and
 * clears it on unbind; after one unbind the target is gone, so a second call throws
 * IllegalStateException.
 */
package com.selrerio.weilan.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class LangyaAdapter1ViewHolder1Unbinder<T extends LangyaAdapter1.ViewHolder1> implements Unbinder {
  protected T target;

  public LangyaAdapter1ViewHolder1Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.date = finder.a(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.date = null;

    this.target = null;
  }
}

/*
 * Looks up the tv_title and cb_select views through a ButterKnife Finder in its constructor and
 * stores them in a ReportAdapter.ViewHolder's tvTitle and cbSelect fields. unbind nulls both
 * fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.selrerio.weilan.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selrerio.weilan.R;

public class ReportViewHolderUnbinder<T extends ReportAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ReportViewHolderUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cbSelect = finder.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.cbSelect = null;

    this.target = null;
  }
}

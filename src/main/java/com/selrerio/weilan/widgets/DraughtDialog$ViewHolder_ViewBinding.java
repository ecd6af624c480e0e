/*
 * Fills tvSave and tvNusave on a DraughtDialog.ViewHolder from the given source view.
 * findRequiredViewAsType throws if either id is missing or is not a TextView.
 */
package com.selrerio.weilan.widgets;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class DraughtDialog$ViewHolder_ViewBinding<T extends DraughtDialog.ViewHolder> implements Unbinder {
  protected T target;

  public DraughtDialog$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvSave = finder.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvNusave = finder.findRequiredViewAsType(source, R.id.tv_nusave, "field 'tvNusave'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one nulls target after clearing both view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSave = null;
    target.tvNusave = null;

    this.target = null;
  }
}

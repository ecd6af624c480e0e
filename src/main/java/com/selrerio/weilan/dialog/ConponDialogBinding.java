/*
 * Binds the two views of a ConponDialogFragment.ViewHolder: the constructor looks each one up by
 * id in source and stores it in the holder's fields, and unbind clears them again.
 */
package com.selrerio.weilan.dialog;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class ConponDialogBinding<T extends ConponDialogFragment.ViewHolder> implements Unbinder {
  protected T target;

  public ConponDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.inputComment = finder.findRequiredViewAsType(source, R.id.input_comment, "field 'inputComment'", EditText.class);
    target.btnConpon = finder.findRequiredViewAsType(source, R.id.btn_conpon, "field 'btnConpon'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputComment = null;
    target.btnConpon = null;

    this.target = null;
  }
}

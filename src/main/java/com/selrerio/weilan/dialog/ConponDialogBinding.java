package com.selrerio.weilan.dialog;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.selrerio.weilan.R;

public class ConponDialogBinding<T extends ConponDialogFragment.ViewHolder> implements Unbinder {
  protected T target;

  public ConponDialogBinding(final T target, b_2 finder, Object source) {
    this.target = target;

    target.inputComment = finder.a(source, R.ViewIds.input_comment, "field 'inputComment'", EditText.class);
    target.btnConpon = finder.a(source, R.ViewIds.btn_conpon, "field 'btnConpon'", TextView.class);
  }
}

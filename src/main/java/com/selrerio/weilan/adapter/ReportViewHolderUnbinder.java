package com.selrerio.weilan.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selrerio.weilan.R;

public class ReportViewHolderUnbinder<T extends ReportAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ReportViewHolderUnbinder(T target, butterknife.a.b_2 finder, Object source) {
    this.target = target;

    target.tvTitle = finder.a(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cbSelect = finder.a(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
  }
}

package com.selrerio.weilan.dialog;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.selrerio.weilan.R;

public class UpLoadDialogBinding<T extends UpLoadDialog> implements Unbinder {
  protected T target;

  public UpLoadDialogBinding(final T target, b_2 finder, Object source) {
    this.target = target;

    target.imageBg = finder.a(source, R.ViewIds.image_bg, "field 'imageBg'", ImageView.class);
    target.tvTitle = finder.a(source, R.ViewIds.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = finder.a(source, R.ViewIds.tv_content, "field 'tvContent'", TextView.class);
    target.btnOk = finder.a(source, R.ViewIds.btn_ok, "field 'btnOk'", Button.class);
    target.pgStatus = finder.a(source, R.ViewIds.pg_status, "field 'pgStatus'", ProgressBar.class);
    target.myTv = finder.a(source, R.ViewIds.myTv, "field 'myTv'", TextView.class);
    target.imageCancel = finder.a(source, R.ViewIds.image_cancel, "field 'imageCancel'", ImageView.class);
  }
}

/*
 * Fills the seven view fields of an UpLoadDialog from its layout and clears them on unbind, after
 * which those fields are null. Construction has to happen after the layout is in place on source,
 * because each required lookup expects its id to be present.
 */
package com.selrerio.weilan.dialog;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class UpLoadDialogBinding<T extends UpLoadDialog> implements Unbinder {
  protected T target;

  /**
   * Each string names the field for the lookup's error message if the view is missing or has
   * another type.
   */
  public UpLoadDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.imageBg = finder.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnOk = finder.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.pgStatus = finder.findRequiredViewAsType(source, R.id.pg_status, "field 'pgStatus'", ProgressBar.class);
    target.myTv = finder.findRequiredViewAsType(source, R.id.myTv, "field 'myTv'", TextView.class);
    target.imageCancel = finder.findRequiredViewAsType(source, R.id.image_cancel, "field 'imageCancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the target reference is dropped at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBg = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnOk = null;
    target.pgStatus = null;
    target.myTv = null;
    target.imageCancel = null;

    this.target = null;
  }
}

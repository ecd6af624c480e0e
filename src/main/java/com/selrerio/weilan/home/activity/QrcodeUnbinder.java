/*
 * Binds QrcodeActivity's manualInput and openLamp texts, the camera preview, the tvShuoming text
 * and the toolbar, and sends clicks on the first two to the activity's single onClick. Each
 * clickable view is looked up once as a plain View, cast into its field, stored here and given a
 * debounced listener. unbind nulls the five fields, removes both listeners through the stored
 * views and drops the target, throwing if it already ran.
 */
package com.selrerio.weilan.home.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.selrerio.weilan.R;
import com.yanzhenjie.zbar.camera.CameraPreview;

public class QrcodeUnbinder<T extends QrcodeActivity> implements Unbinder {
  protected T target;

  private View manualInputView;

  private View openLampView;

  public QrcodeUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View manualInput = finder.findRequiredView(source, R.id.manual_input, "field 'manualInput' and method 'onClick'");
    target.manualInput = finder.castView(manualInput, R.id.manual_input, "field 'manualInput'", TextView.class);
    manualInputView = manualInput;
    manualInput.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View openLamp = finder.findRequiredView(source, R.id.open_lamp, "field 'openLamp' and method 'onClick'");
    target.openLamp = finder.castView(openLamp, R.id.open_lamp, "field 'openLamp'", TextView.class);
    openLampView = openLamp;
    // Both listeners call the same target.onClick, so that method must branch on the clicked
    // view's id to tell manualInput apart from openLamp.
    openLamp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.capturePreview = finder.findRequiredViewAsType(source, R.id.capture_preview, "field 'capturePreview'", CameraPreview.class);
    target.tvShuoming = finder.findRequiredViewAsType(source, R.id.tv_shuoming, "field 'tvShuoming'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.manualInput = null;
    target.openLamp = null;
    target.capturePreview = null;
    target.tvShuoming = null;
    target.mToolbar = null;

    // The stored views are used here because the target's fields were nulled just above.
    manualInputView.setOnClickListener(null);
    manualInputView = null;
    openLampView.setOnClickListener(null);
    openLampView = null;

    this.target = null;
  }
}

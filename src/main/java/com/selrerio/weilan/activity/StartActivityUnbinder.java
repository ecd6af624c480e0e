/*
 * Binds four required views of a StartActivity into its fields and clears them again. The
 * constructor fills the fields from the given source through the Finder. unbind() nulls the same
 * fields and drops the target, so it can run only once per instance.
 */
package com.selrerio.weilan.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class StartActivityUnbinder<T extends StartActivity> implements Unbinder {
  protected T target;

  public StartActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if a view id is missing or its view has a
    // different type, so the layout must contain all four ids.
    target.tvStep = finder.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.imgAdverone = finder.findRequiredViewAsType(source, R.id.img_adverone, "field 'imgAdverone'", ImageView.class);
    target.layoutBottom = finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.ivPlaceholder = finder.findRequiredViewAsType(source, R.id.iv_placeholder, "field 'ivPlaceholder'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStep = null;
    target.imgAdverone = null;
    target.layoutBottom = null;
    target.ivPlaceholder = null;
    this.target = null;
  }
}

/*
 * Assigns ScreenActivity's four scroll grid views, confirm and reset texts and cancel icon by id
 * under source, and clears them on unbind. The ids and field names match those in
 * FilterScreenUnbinder, so one layout can serve both screens; the lookups differ only in their
 * order. No listeners are registered, so unbind has just the fields and the target to clear.
 */
package com.selrerio.weilan.home.activity;

import android.widget.ImageView;
import android.widget.TextView;
import com.selrerio.weilan.widgets.ScrollGridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class ScreenActivity_ViewBinding<T extends ScreenActivity> implements Unbinder {
  protected T target;

  public ScreenActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.gv_type_choice = finder.findRequiredViewAsType(source, R.id.gv_type_choice, "field 'gv_type_choice'", ScrollGridView.class);
    target.gv_interface_choice = finder.findRequiredViewAsType(source, R.id.gv_interface_choice, "field 'gv_interface_choice'", ScrollGridView.class);
    target.gv_operation_hoice = finder.findRequiredViewAsType(source, R.id.gv_operation_hoice, "field 'gv_operation_hoice'", ScrollGridView.class);
    target.gv_tag_choice = finder.findRequiredViewAsType(source, R.id.gv_tag_choice, "field 'gv_tag_choice'", ScrollGridView.class);
    target.btnOk = finder.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
    target.cancel = finder.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
    target.reset = finder.findRequiredViewAsType(source, R.id.reset, "field 'reset'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so reaching here with null means this binding
    // was already released, and the exception makes that misuse visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gv_type_choice = null;
    target.gv_interface_choice = null;
    target.gv_operation_hoice = null;
    target.gv_tag_choice = null;
    target.btnOk = null;
    target.cancel = null;
    target.reset = null;
    this.target = null;
  }
}

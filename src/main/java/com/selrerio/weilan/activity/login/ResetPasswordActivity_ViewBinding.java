/*
 * Binds the reset-password screen's views into a ResetPasswordActivity. The toolbar and three
 * input layouts are looked up by id and assigned to the target's fields. The code button and the
 * confirm button each get a debouncing listener that passes the clicked view to the target's
 * onClick, which switches on its id. unbind clears the fields, detaches both listeners and may run
 * only once.
 */
package com.selrerio.weilan.activity.login;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  private View obtainCodeView;

  private View confirmView;

  public ResetPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextInputLayout.class);
    target.verificationCode = finder.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", TextInputLayout.class);
    target.userPass = finder.findRequiredViewAsType(source, R.id.user_pass, "field 'userPass'", TextInputLayout.class);
    // The code button is needed both as a field, which the countdown is built on, and as a click
    // source, so it is looked up once and then cast.
    view = finder.findRequiredView(source, R.id.obtain_code, "field 'obtainCode' and method 'onClick'");
    target.obtainCode = finder.castView(view, R.id.obtain_code, "field 'obtainCode'", Button.class);
    obtainCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button has no field; it is kept only in confirmView so its listener can be
    // removed.
    view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.userName = null;
    target.verificationCode = null;
    target.userPass = null;
    target.obtainCode = null;

    obtainCodeView.setOnClickListener(null);
    obtainCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}

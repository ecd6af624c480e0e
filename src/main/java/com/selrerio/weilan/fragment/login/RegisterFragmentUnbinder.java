/*
 * Binds RegisterFragment's views to its fields and click handler and releases them on unbind. The
 * constructor looks up four text input layouts and two buttons by id and assigns them to the
 * target's fields. It attaches debounced listeners to the obtain-code, register and agreement
 * views, and all three call the same target.onClick. The agreement view has no field on the target
 * and is held only here, so its listener can be removed. unbind nulls the six fields, detaches the
 * three listeners and drops the target.
 */
package com.selrerio.weilan.fragment.login;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class RegisterFragmentUnbinder<T extends RegisterFragment> implements Unbinder {
  protected T target;

  private View obtainCodeView;

  private View registerView;

  private View agreementView;

  public RegisterFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextInputLayout.class);
    target.userPass = finder.findRequiredViewAsType(source, R.id.user_pass, "field 'userPass'", TextInputLayout.class);
    // findRequiredView returns a plain View that can take the listener, while castView checks that
    // it is a Button before it lands in the field; the same view object serves both.
    view = finder.findRequiredView(source, R.id.obtain_code, "field 'obtainCode' and method 'onClick'");
    target.obtainCode = finder.castView(view, R.id.obtain_code, "field 'obtainCode'", Button.class);
    obtainCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.verificationCode = finder.findRequiredViewAsType(source, R.id.verification_code, "field 'verificationCode'", TextInputLayout.class);
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = finder.castView(view, R.id.register, "field 'register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.invitedCode = finder.findRequiredViewAsType(source, R.id.invited_code, "field 'invitedCode'", TextInputLayout.class);
    view = finder.findRequiredView(source, R.id.agreement, "method 'onClick'");
    agreementView = view;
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
    // target is nulled at the end of unbind, so this check turns a second call into an
    // IllegalStateException instead of a failure on the already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userName = null;
    target.userPass = null;
    target.obtainCode = null;
    target.verificationCode = null;
    target.register = null;
    target.invitedCode = null;

    obtainCodeView.setOnClickListener(null);
    obtainCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;

    this.target = null;
  }
}

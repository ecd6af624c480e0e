/*
 * Wires LoginFragment's views to its fields and click handler, and undoes that wiring on unbind.
 * The constructor looks up the two input layouts, the two edit texts and the login button by id
 * under source and stores them in the target's fields. It routes clicks on the login and forget
 * views to the single target.onClick. It also keeps its own references to those two views so
 * unbind can detach their listeners, then nulls every field and the target; a second unbind
 * throws.
 */
package com.selrerio.weilan.fragment.login;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class LoginFragmentUnbinder<T extends LoginFragment> implements Unbinder {
  protected T target;

  private View loginView;

  private View forgetView;

  public LoginFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextInputLayout.class);
    target.userPass = finder.findRequiredViewAsType(source, R.id.user_pass, "field 'userPass'", TextInputLayout.class);
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = finder.castView(view, R.id.login, "field 'login'", Button.class);
    loginView = view;
    // The listener captures the final target, so the view keeps the fragment reachable until
    // unbind clears the listener. Login and forget share one onClick, which must tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPossword = finder.findRequiredViewAsType(source, R.id.et_possword, "field 'etPossword'", TextInputEditText.class);
    target.etUserName = finder.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", TextInputEditText.class);
    // The forget view has no field on the target; it is fetched only to take a listener, and a
    // layout without this id fails at bind time with an exception naming the method.
    view = finder.findRequiredView(source, R.id.forget, "method 'onClick'");
    forgetView = view;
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

    target.userName = null;
    target.userPass = null;
    target.login = null;
    target.etPossword = null;
    target.etUserName = null;

    loginView.setOnClickListener(null);
    loginView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;

    this.target = null;
  }
}

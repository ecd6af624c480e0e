package com.selrerio.weilan.activity.charge;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.selrerio.weilan.R;
import com.selrerio.weilan.view.PayPwdEditText;

public class InputNubBinding<T extends InputNubActivity> implements Unbinder {
  protected T target;

  private View tvOkView;

  public InputNubBinding(final T target, b_2 finder, Object source) {
    this.target = target;

    target.mToolbar = finder.a(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.etNumber = finder.a(source, R.id.et_number, "field 'etNumber'", PayPwdEditText.class);
    View tvOk = finder.a(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = finder.a(tvOk, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = tvOk;
    tvOk.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick();
      }
    });
  }


}

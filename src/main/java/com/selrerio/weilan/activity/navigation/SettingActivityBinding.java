package com.selrerio.weilan.activity.navigation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.selrerio.weilan.R;

public class SettingActivityBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View exitBtnView;

  private View checkVersionView;

  private View passwordView;

  private View helpView;

  private View aboutView;

  private View feedbackView;

  private View clearCacheView;

  public SettingActivityBinding(final T target, b_2 finder, Object source) {
    this.target = target;

    target.cacheText = finder.a(source, R.id.cache_text, "field 'cacheText'", TextView.class);
    target.mToolbar = finder.a(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = finder.a(source, R.id.exit_btn, "field 'exitBtn' and method 'onClick'");
    target.exitBtn = finder.a(view, R.id.exit_btn, "field 'exitBtn'", Button.class);
    exitBtnView = view;
    exitBtnView.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.checkText = finder.a(source, R.id.check_text, "field 'checkText'", TextView.class);
    view = finder.a(source, R.id.check_version, "method 'checkUpdate'");
    checkVersionView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.checkUpdate();
      }
    });
    view = finder.a(source, R.id.password, "method 'onClick'");
    passwordView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = finder.a(source, R.id.help, "method 'onClick'");
    helpView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = finder.a(source, R.id.about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = finder.a(source, R.id.feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = finder.a(source, R.id.clear_cache, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }

}

/*
 * Wires the login screen's views into a LoginActivity: the constructor looks up each required view
 * by id and stores it in the matching target field, and attaches a debouncing click listener to
 * the back view that calls the target's no-argument onClick. unbind undoes this by clearing those
 * fields and detaching the listener, and may be called only once.
 */
package com.selrerio.weilan.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.NoSlidingViewPager;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.backImage so the listener can still be removed after the target's
   * fields are cleared in unbind.
   */
  private View backView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.layoutRoot = finder.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.close = finder.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.mLogin = finder.findRequiredViewAsType(source, R.id.mLogin, "field 'mLogin'", RadioButton.class);
    target.mRegister = finder.findRequiredViewAsType(source, R.id.mRegister, "field 'mRegister'", RadioButton.class);
    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoSlidingViewPager.class);
    view = finder.findRequiredView(source, R.id.back, "field 'backImage' and method 'onClick'");
    target.backImage = finder.castView(view, R.id.back, "field 'backImage'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutRoot = null;
    target.close = null;
    target.mLogin = null;
    target.mRegister = null;
    target.mRadioGroup = null;
    target.mViewPager = null;
    target.backImage = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}

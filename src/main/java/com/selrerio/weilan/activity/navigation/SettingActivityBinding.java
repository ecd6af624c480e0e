/*
 * Wires a SettingActivity's views for the life of one binding. The constructor stores four views
 * in the activity's fields and attaches click listeners to seven views; unbind undoes both. Clicks
 * on exit_btn, password, help, about, feedback and clear_cache all pass the clicked view to the
 * target's single onClick, so that method must tell them apart by view. check_version instead
 * calls checkUpdate. The views that carry listeners are kept in private fields only so that unbind
 * can detach them. unbind may run once; a second call throws.
 */
package com.selrerio.weilan.activity.navigation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class SettingActivityBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind. A null value is how unbind detects
   * that the binding was already cleared.
   */
  protected T target;

  private View exitBtnView;

  private View checkVersionView;

  private View passwordView;

  private View helpView;

  private View aboutView;

  private View feedbackView;

  private View clearCacheView;

  public SettingActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error message.
    target.cacheText = finder.findRequiredViewAsType(source, R.id.cache_text, "field 'cacheText'", TextView.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // A single lookup serves both the exitBtn field and its click handler. That is why the view is
    // first found untyped and then cast separately.
    view = finder.findRequiredView(source, R.id.exit_btn, "field 'exitBtn' and method 'onClick'");
    target.exitBtn = finder.castView(view, R.id.exit_btn, "field 'exitBtn'", Button.class);
    exitBtnView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap reaches onClick only once.
    exitBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkText = finder.findRequiredViewAsType(source, R.id.check_text, "field 'checkText'", TextView.class);
    // check_version has no field on the target; only its listener is bound. Unlike the other six,
    // it calls checkUpdate without passing the view.
    view = finder.findRequiredView(source, R.id.check_version, "method 'checkUpdate'");
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.password, "method 'onClick'");
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.help, "method 'onClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cacheText = null;
    target.mToolbar = null;
    target.exitBtn = null;
    target.checkText = null;

    // Each anonymous listener captures target, so detaching the listeners drops those references.
    // Nulling the field afterwards releases the view itself.
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;

    // Cleared last, after every field and listener, so the null check above only sees a binding
    // that is fully undone.
    this.target = null;
  }
}

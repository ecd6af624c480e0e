/*
 * Binds the toolbar and WebView of a WebViewActivity into its fields by id. unbind() nulls both
 * fields and the target, and calling unbind() a second time throws.
 */
package com.selrerio.weilan.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class WebViewActivityUnbinder<T extends WebViewActivity> implements Unbinder {
  protected T target;

  public WebViewActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a successful unbind the target is null, so repeated calls fail fast instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.webView = null;

    this.target = null;
  }
}

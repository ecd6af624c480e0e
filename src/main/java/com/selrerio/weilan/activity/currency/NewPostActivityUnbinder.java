/*
 * Binds thirteen views of NewPostActvity, including the title and rich-text content editors, the
 * bold and media format buttons, the publish layouts and the notice texts. The constructor assigns
 * each one by resource id through the Finder, and unbind nulls the same fields in the same order
 * and then target. It attaches no listeners, so the binding only holds references to views, and it
 * can be unbound once.
 */
package com.selrerio.weilan.activity.currency;

import android.view.View;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.selrerio.weilan.richtext.RichTextEditor;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class NewPostActivityUnbinder<T extends NewPostActvity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes the Finder fail
   * during construction, before any later field is assigned.
   */
  public NewPostActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.formatBarButtonMedia = finder.findRequiredViewAsType(source, R.id.format_bar_button_media, "field 'formatBarButtonMedia'", ImageView.class);
    target.etNewTitle = finder.findRequiredViewAsType(source, R.id.et_new_title, "field 'etNewTitle'", EditText.class);
    target.formatBarButtonBold = finder.findRequiredViewAsType(source, R.id.format_bar_button_bold, "field 'formatBarButtonBold'", ImageView.class);
    // The content field has to be a RichTextEditor, not a plain EditText, or the type check in
    // findRequiredViewAsType fails.
    target.etNewContent = finder.findRequiredViewAsType(source, R.id.et_new_content, "field 'etNewContent'", RichTextEditor.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.layoutAll = finder.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", RelativeLayout.class);
    target.publishLayout = finder.findRequiredViewAsType(source, R.id.publish_layout, "field 'publishLayout'", RelativeLayout.class);
    target.postContentWrapper = finder.findRequiredViewAsType(source, R.id.post_contentWrapper, "field 'postContentWrapper'", LinearLayout.class);
    target.layoutContent = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.tvNotify = finder.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
    target.sourceview = finder.findRequiredViewAsType(source, R.id.sourceview, "field 'sourceview'", ScrollView.class);
    target.publishModel = finder.findRequiredViewAsType(source, R.id.publish_model, "field 'publishModel'", TextView.class);
    target.tvContentNotify = finder.findRequiredViewAsType(source, R.id.tv_content_notify, "field 'tvContentNotify'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once; the second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.formatBarButtonMedia = null;
    target.etNewTitle = null;
    target.formatBarButtonBold = null;
    target.etNewContent = null;
    target.mToolbar = null;
    target.layoutAll = null;
    target.publishLayout = null;
    target.postContentWrapper = null;
    target.layoutContent = null;
    target.tvNotify = null;
    target.sourceview = null;
    target.publishModel = null;
    target.tvContentNotify = null;

    // Clearing target last keeps it readable while the fields above are being nulled.
    this.target = null;
  }
}

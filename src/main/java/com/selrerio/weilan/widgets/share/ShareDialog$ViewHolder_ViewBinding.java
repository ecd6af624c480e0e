/*
 * Butter Knife binding that fills the seven TextView fields of a ShareDialog.ViewHolder from a
 * source view and later clears them. The constructor looks up each id as a required view of type
 * TextView. unbind nulls every field and then drops the target, so it can run only once per
 * binding.
 */
package com.selrerio.weilan.widgets.share;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

// Generated code from Butter Knife. Do not modify!
public class ShareDialog$ViewHolder_ViewBinding<T extends ShareDialog.ViewHolder> implements Unbinder {
  protected T target;

  public ShareDialog$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail, and the quoted field name
    // appears in that error.
    target.wechat = finder.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", TextView.class);
    target.friendCircle = finder.findRequiredViewAsType(source, R.id.friendCircle, "field 'friendCircle'", TextView.class);
    target.sinaWeibo = finder.findRequiredViewAsType(source, R.id.sina_weibo, "field 'sinaWeibo'", TextView.class);
    target.qqFriend = finder.findRequiredViewAsType(source, R.id.qq_friend, "field 'qqFriend'", TextView.class);
    target.btnCancel = finder.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.qqZone = finder.findRequiredViewAsType(source, R.id.qq_zone, "field 'qqZone'", TextView.class);
    target.copyLink = finder.findRequiredViewAsType(source, R.id.copylink, "field 'copyLink'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this line because the end of the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wechat = null;
    target.friendCircle = null;
    target.sinaWeibo = null;
    target.qqFriend = null;
    target.btnCancel = null;
    target.qqZone = null;
    target.copyLink = null;

    // Clearing the target here lets the guard above catch a repeated unbind.
    this.target = null;
  }
}

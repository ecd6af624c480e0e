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

    target.wechat = finder.a(source, R.ViewIds.wechat, "field 'wechat'", TextView.class);
    target.friendCircle = finder.a(source, R.ViewIds.friendCircle, "field 'friendCircle'", TextView.class);
    target.sinaWeibo = finder.a(source, R.ViewIds.sina_weibo, "field 'sinaWeibo'", TextView.class);
    target.qqFriend = finder.a(source, R.ViewIds.qq_friend, "field 'qqFriend'", TextView.class);
    target.btnCancel = finder.a(source, R.ViewIds.btn_cancel, "field 'btnCancel'", TextView.class);
    target.qqZone = finder.a(source, R.ViewIds.qq_zone, "field 'qqZone'", TextView.class);
    target.copyLink = finder.a(source, R.ViewIds.copylink, "field 'copyLink'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wechat = null;
    target.friendCircle = null;
    target.sinaWeibo = null;
    target.qqFriend = null;
    target.btnCancel = null;
    target.qqZone = null;
    target.copyLink = null;

    this.target = null;
  }
}

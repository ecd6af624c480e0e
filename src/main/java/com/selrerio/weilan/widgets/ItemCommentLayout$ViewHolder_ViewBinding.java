/*
 * Fills each view field of a comment row's ViewHolder by looking up its view id in the given
 * source, and clears those fields again on unbind. The constructor does all lookups at once, so
 * the holder is fully populated before any caller touches it. The Finder resolves ids against the
 * source object. The string passed with each lookup names the field in the error raised when a
 * view is absent. The instance keeps the target so that unbind can null the same fields and then
 * mark itself cleared.
 */
package com.selrerio.weilan.widgets;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class ItemCommentLayout$ViewHolder_ViewBinding<T extends ItemCommentLayout.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here. It is set to null by unbind, which is how a second unbind
   * call is detected.
   */
  protected T target;

  public ItemCommentLayout$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails at once if the layout has no view with the id, or one of the
    // wrong class. So every id listed here must exist in the inflated layout.
    target.userIcon = finder.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.tvEditor = finder.findRequiredViewAsType(source, R.id.tvEditor, "field 'tvEditor'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.floor = finder.findRequiredViewAsType(source, R.id.floor, "field 'floor'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.layoutRoot = finder.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    // line and view are bound as plain View, with no type check, since the holder declares them as
    // View.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.replyName1 = finder.findRequiredViewAsType(source, R.id.reply_name_1, "field 'replyName1'", TextView.class);
    target.replyContent1 = finder.findRequiredViewAsType(source, R.id.reply_content_1, "field 'replyContent1'", TextView.class);
    target.layoutOne = finder.findRequiredViewAsType(source, R.id.layout_one, "field 'layoutOne'", LinearLayout.class);
    target.replyName2 = finder.findRequiredViewAsType(source, R.id.reply_name_2, "field 'replyName2'", TextView.class);
    target.replyContent2 = finder.findRequiredViewAsType(source, R.id.reply_content_2, "field 'replyContent2'", TextView.class);
    target.layoutTwo = finder.findRequiredViewAsType(source, R.id.layout_two, "field 'layoutTwo'", LinearLayout.class);
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.see = finder.findRequiredViewAsType(source, R.id.see, "field 'see'", TextView.class);
    target.tvLike = finder.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.ivLike = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.layoutUser = finder.findRequiredViewAsType(source, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
    target.layoutLike = finder.findRequiredViewAsType(source, R.id.layout_like, "field 'layoutLike'", LinearLayout.class);
  }

  /**
   * Drops every view reference held by the target, so the holder no longer keeps the row's views
   * reachable.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Unbind may run once only. A second call finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userIcon = null;
    target.userName = null;
    target.tvEditor = null;
    target.time = null;
    target.floor = null;
    target.content = null;
    target.layoutRoot = null;
    target.line = null;
    target.replyName1 = null;
    target.replyContent1 = null;
    target.layoutOne = null;
    target.replyName2 = null;
    target.replyContent2 = null;
    target.layoutTwo = null;
    target.view = null;
    target.see = null;
    target.tvLike = null;
    target.ivLike = null;
    target.layoutUser = null;
    target.layoutLike = null;

    // Clearing the target last turns any later unbind into the exception above.
    this.target = null;
  }
}

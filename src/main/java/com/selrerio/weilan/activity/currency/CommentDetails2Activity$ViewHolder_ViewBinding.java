/*
 * Binds the views of one comment row in CommentDetails2Activity.ViewHolder: the user icon, name,
 * floor, time, content and the like count, icon and layout. The constructor fills each field by
 * resource id, and unbind nulls them again. No click listeners are attached, so unbinding only
 * clears fields and target.
 */
package com.selrerio.weilan.activity.currency;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selrerio.weilan.widgets.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class CommentDetails2Activity$ViewHolder_ViewBinding<T extends CommentDetails2Activity.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each findRequiredViewAsType fails if the id is missing from source or the view has another
   * type, so the row layout has to contain all nine ids.
   */
  public CommentDetails2Activity$ViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.userIcon = finder.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.floor = finder.findRequiredViewAsType(source, R.id.floor, "field 'floor'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.tvLike = finder.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.ivLike = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.layoutLike = finder.findRequiredViewAsType(source, R.id.layout_like, "field 'layoutLike'", LinearLayout.class);
    target.layoutUser = finder.findRequiredViewAsType(source, R.id.layout_user, "field 'layoutUser'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed per binding; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userIcon = null;
    target.userName = null;
    target.floor = null;
    target.time = null;
    target.content = null;
    target.tvLike = null;
    target.ivLike = null;
    target.layoutLike = null;
    target.layoutUser = null;

    // Dropping target keeps this binding from holding the view holder once it has been unbound.
    this.target = null;
  }
}

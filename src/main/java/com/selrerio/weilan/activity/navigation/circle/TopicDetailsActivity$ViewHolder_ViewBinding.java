/*
 * Binds the views of one topic detail list row to its ViewHolder with ButterKnife: the constructor
 * looks up ten required views by id in source and assigns them to the holder's fields, and unbind
 * sets the same ten fields back to null. No listeners are attached here, so clearing the fields is
 * all unbind has to undo.
 */
package com.selrerio.weilan.activity.navigation.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selrerio.weilan.widgets.CircleImageView;
import com.selrerio.weilan.widgets.ScrollGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class TopicDetailsActivity$ViewHolder_ViewBinding<T extends TopicDetailsActivity.ViewHolder> implements Unbinder {
  protected T target;

  public TopicDetailsActivity$ViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // line is bound as a plain View, so only View methods are available on it without a cast.
    target.line = finder.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    target.layoutUser = finder.findRequiredViewAsType(source, R.id.layout_user, "field 'layoutUser'", RelativeLayout.class);
    target.userIcon = finder.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.tvLike = finder.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.mGrid = finder.findRequiredViewAsType(source, R.id.mGrid, "field 'mGrid'", ScrollGridView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws, because target was nulled at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.line = null;
    target.layoutUser = null;
    target.userIcon = null;
    target.userName = null;
    target.tvLike = null;
    target.content = null;
    target.image = null;
    target.mGrid = null;
    target.time = null;
    target.comment = null;

    // Nulling target last makes the check above trip on any later unbind.
    this.target = null;
  }
}

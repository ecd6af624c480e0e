/*
 * Binds five views of a station-comment screen to fields of a CommentStationActivity by resource
 * id and clears them again in unbind; no listeners are attached, so unbind only nulls the fields
 * and drops the target.
 */
package com.selrerio.weilan.activity.charge;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.NoScrollGridView;
import com.selrerio.weilan.widgets.StarView;

public class CommentStationBinding<T extends CommentStationActivity> implements Unbinder {
  protected T target;

  public CommentStationBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Any id missing from source, or bound to a view of another type, throws at bind time with the
    // quoted field name.
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.layoutTag = finder.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", RecyclerView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.mGrid = finder.findRequiredViewAsType(source, R.id.mGrid, "field 'mGrid'", NoScrollGridView.class);
    target.myStarView = finder.findRequiredViewAsType(source, R.id.myStarView, "field 'myStarView'", StarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.layoutTag = null;
    target.content = null;
    target.mGrid = null;
    target.myStarView = null;

    this.target = null;
  }
}

package com.selrerio.weilan.activity.charge;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.NoScrollGridView;
import com.selrerio.weilan.widgets.StarView;

public class CommentStationBinding<T extends CommentStationActivity> implements Unbinder {
  protected T target;

  public CommentStationBinding(T target, b_2 finder, Object source) {
    this.target = target;

    target.mToolbar = finder.a(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.layoutTag = finder.a(source, R.id.layout_tag, "field 'layoutTag'", RecyclerView.class);
    target.content = finder.a(source, R.id.content, "field 'content'", EditText.class);
    target.mGrid = finder.a(source, R.id.mGrid, "field 'mGrid'", NoScrollGridView.class);
    target.myStarView = finder.a(source, R.id.myStarView, "field 'myStarView'", StarView.class);
  }


}

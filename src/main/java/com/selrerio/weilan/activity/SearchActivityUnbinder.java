/*
 * Assigns SearchActivity's views for Butter Knife. The constructor stores the target, then sets
 * eight fields in turn, from the toolbar and search view through the result list, history list and
 * history layout, up to the back icon and the refresh layout. Each lookup passes finder.a the
 * source, the view id, a description naming the field and the class that field expects, so a field
 * whose declared type differs from that class will not accept the result.
 */
package com.selrerio.weilan.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class SearchActivityUnbinder<T extends SearchActivity> implements Unbinder {
  protected T target;

  public SearchActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.searchView = finder.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.searchHistoryList = finder.findRequiredViewAsType(source, R.id.search_history_list, "field 'searchHistoryList'", RecyclerView.class);
    target.layoutHistory = finder.findRequiredViewAsType(source, R.id.layout_history, "field 'layoutHistory'", LinearLayout.class);
    target.text1 = finder.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.searchView = null;
    target.listView = null;
    target.searchHistoryList = null;
    target.layoutHistory = null;
    target.text1 = null;
    target.ivBack = null;
    target.swipeToLoadLayout = null;

    this.target = null;
  }
}

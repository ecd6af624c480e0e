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

    target.mToolbar = finder.a(source, R.ViewIds.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.searchView = finder.a(source, R.ViewIds.searchView, "field 'searchView'", SearchView.class);
    target.listView = finder.a(source, R.ViewIds.list_view, "field 'listView'", ListView.class);
    target.searchHistoryList = finder.a(source, R.ViewIds.search_history_list, "field 'searchHistoryList'", RecyclerView.class);
    target.layoutHistory = finder.a(source, R.ViewIds.layout_history, "field 'layoutHistory'", LinearLayout.class);
    target.text1 = finder.a(source, R.ViewIds.text1, "field 'text1'", TextView.class);
    target.ivBack = finder.a(source, R.ViewIds.iv_back, "field 'ivBack'", ImageView.class);
    target.swipeToLoadLayout = finder.a(source, R.ViewIds.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
  }
}

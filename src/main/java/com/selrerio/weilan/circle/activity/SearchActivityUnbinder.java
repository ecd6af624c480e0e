package com.selrerio.weilan.circle.activity;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.view.NoscrollListView;
import com.selrerio.weilan.view.TagFlowLayout;

public class SearchActivityUnbinder<T extends SearchActivity> implements Unbinder {
    protected  T target;

    public SearchActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.searchView = finder.a(source, R.id.searchView, "field 'searchView'", SearchView.class);
        target.mToolbar = finder.a(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.layoutTag = finder.a(source, R.id.layout_tag, "field 'layoutTag'", TagFlowLayout.class);
        target.listView = finder.a(source, R.id.list_view, "field 'listView'", NoscrollListView.class);
        target.layoutHot = finder.a(source, R.id.layout_hotsearch, "field 'layoutHot'", LinearLayout.class);
        target.layoutHistory = finder.a(source, R.id.layout_historysearch, "field 'layoutHistory'", LinearLayout.class);
        target.layoutFrame = finder.a(source, R.id.scrollView, "field 'layoutFrame'", ScrollView.class);
        target.ivBack = finder.a(source, R.id.iv_back, "field 'ivBack'", ImageView.class);

    }
}

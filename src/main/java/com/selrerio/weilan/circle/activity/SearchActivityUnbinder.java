/*
 * Finds the search screen's views by id and assigns them to the target activity, then nulls each
 * one on unbind. These are the search box, toolbar, tag flow, history list, hot and history
 * sections, scroll container and back icon.
 */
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

        target.searchView = finder.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.layoutTag = finder.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", TagFlowLayout.class);
        // The list is bound as the app's NoscrollListView type, so the view with this id must be
        // that class or a subclass, or binding throws.
        target.listView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoscrollListView.class);
        target.layoutHot = finder.findRequiredViewAsType(source, R.id.layout_hotsearch, "field 'layoutHot'", LinearLayout.class);
        target.layoutHistory = finder.findRequiredViewAsType(source, R.id.layout_historysearch, "field 'layoutHistory'", LinearLayout.class);
        // layoutFrame takes the view with id scrollView, which must be a ScrollView; layoutHot and
        // layoutHistory above likewise come from ids whose names differ from their fields.
        target.layoutFrame = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'layoutFrame'", ScrollView.class);
        target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchView = null;
        target.mToolbar = null;
        target.layoutTag = null;
        target.listView = null;
        target.layoutHot = null;
        target.layoutHistory = null;
        target.layoutFrame = null;
        target.ivBack = null;

        this.target = null;
    }
}

/*
 * Binds the report screen's toolbar and list view by id into the target activity and nulls both on
 * unbind. Each lookup throws if its id is missing, and unbinding twice throws
 * IllegalStateException.
 */
package com.selrerio.weilan.circle.activity;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class ReportActivityUnbinder<T extends ReportActivity> implements Unbinder {
    protected  T target;

    public ReportActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.listView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.listView = null;

        // Dropping the target makes this binder single-use.
        this.target = null;
    }
}

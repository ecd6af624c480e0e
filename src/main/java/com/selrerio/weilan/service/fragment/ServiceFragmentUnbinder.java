package com.selrerio.weilan.service.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.a.Finder;

import com.selrerio.weilan.R;

public class ServiceFragmentUnbinder<T extends ServiceFragment>
	implements Unbinder
{
	protected T target;

	public ServiceFragmentUnbinder(final T target, Finder finder, Object source) {
		this.target = target;

		target.mToolbar = finder.a(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
		target.mRecyclerView = finder.a(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
	}
}

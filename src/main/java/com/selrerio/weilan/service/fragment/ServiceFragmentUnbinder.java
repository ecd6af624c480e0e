/*
 * Fills ServiceFragment's toolbar and recycler view from a view root when it is constructed, and
 * clears them on unbind. The target reference is dropped too, so a second unbind throws.
 */
package com.selrerio.weilan.service.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class ServiceFragmentUnbinder<T extends ServiceFragment>
	implements Unbinder
{
	protected T target;

	public ServiceFragmentUnbinder(final T target, Finder finder, Object source) {
		this.target = target;

		// findRequiredViewAsType fails when an id is missing instead of leaving the field null.
		target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
		target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mToolbar = null;
		target.mRecyclerView = null;
		this.target = null;
	}
}

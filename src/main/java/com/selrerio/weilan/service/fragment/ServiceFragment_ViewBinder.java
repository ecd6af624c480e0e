/*
 * ViewBinder for ServiceFragment itself: bind forwards to bindFragment, which creates a
 * ServiceFragmentUnbinder that sets the fragment's views straight away.
 */
package com.selrerio.weilan.service.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceFragment_ViewBinder
	implements ViewBinder<ServiceFragment>
{
	@Override
	public Unbinder bind(Finder finder, ServiceFragment target, Object source) {
		return bindFragment(finder, target, source);
	}

	public Unbinder bindFragment(Finder finder, ServiceFragment target, Object source) {
		return new ServiceFragmentUnbinder<>(target, finder, source);
	}
}

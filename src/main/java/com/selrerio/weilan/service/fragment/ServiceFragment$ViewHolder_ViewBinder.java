package com.selrerio.weilan.service.fragment;

import butterknife.Unbinder;
import butterknife.a.Finder;
import butterknife.a.ViewBinder;

public final class ServiceFragment$ViewHolder_ViewBinder
	implements ViewBinder<ServiceFragment.ViewHolder>
{
	@Override
	public Unbinder bind(Finder finder, ServiceFragment.ViewHolder target, Object source) {
		return bindViewHolder(finder, target, source);
	}

	public Unbinder bindViewHolder(Finder finder, ServiceFragment.ViewHolder target, Object source) {
		return new ViewHolderUnbinder<>(target, finder, source);
	}
}

/*
 * Connects ButterKnife to ServiceFragment.ViewHolder: bind forwards to bindViewHolder, which
 * returns a ViewHolderUnbinder that fills the holder's fields from the given source view.
 */
package com.selrerio.weilan.service.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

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

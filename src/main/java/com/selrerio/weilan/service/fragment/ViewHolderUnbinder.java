/*
 * Assigns the banner header's four views on ServiceFragment.ViewHolder when it is constructed and
 * sets them to null on unbind. The target reference acts as the bound flag: unbind clears it after
 * the fields, so a second unbind throws IllegalStateException instead of passing silently.
 */
package com.selrerio.weilan.service.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selrerio.weilan.R;

public class ViewHolderUnbinder<T extends ServiceFragment.ViewHolder>
	implements Unbinder
{
	protected T target;

	public ViewHolderUnbinder(final T target, Finder finder, Object source) {
		this.target = target;

		// Each lookup requires its id to exist under source, so a header layout that lacks any of
		// these four ids fails at bind time.
		target.mViewPager = finder.findRequiredViewAsType(source, R.id.banner, "field 'mViewPager'", ConvenientBanner.class);
		target.rlview = finder.findRequiredViewAsType(source, R.id.linearLayout, "field 'rlview'", RelativeLayout.class);
		target.layoutBannerPoiont = finder.findRequiredViewAsType(source, R.id.layout_banner_poiont, "field 'layoutBannerPoiont'", LinearLayout.class);
		target.titleTV = finder.findRequiredViewAsType(source, R.id.title, "field 'titleTV'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mViewPager = null;
		target.rlview = null;
		target.layoutBannerPoiont = null;
		target.titleTV = null;
		this.target = null;
	}
}

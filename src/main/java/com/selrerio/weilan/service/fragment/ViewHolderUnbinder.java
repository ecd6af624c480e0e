package com.selrerio.weilan.service.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.Finder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selrerio.weilan.R;

public class ViewHolderUnbinder<T extends ServiceFragment.ViewHolder>
	implements Unbinder
{
	protected T target;

	public ViewHolderUnbinder(final T target, Finder finder, Object source) {
		this.target = target;

		target.mViewPager = finder.a(source, R.id.banner, "field 'mViewPager'", ConvenientBanner.class);
		target.rlview = finder.a(source, R.id.linearLayout, "field 'rlview'", RelativeLayout.class);
		target.layoutBannerPoiont = finder.a(source, R.id.layout_banner_poiont, "field 'layoutBannerPoiont'", LinearLayout.class);
		target.titleTV = finder.a(source, R.id.title, "field 'titleTV'", TextView.class);
	}
}

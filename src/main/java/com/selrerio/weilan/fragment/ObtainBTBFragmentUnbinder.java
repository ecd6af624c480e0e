/*
 * Binds ObtainBTBFragment's two text views in the style of ButterKnife: the constructor finds them
 * by ID in source and assigns them to the target. unbind nulls both fields and clears target, so a
 * repeated unbind throws IllegalStateException.
 */
package com.selrerio.weilan.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class ObtainBTBFragmentUnbinder<T extends ObtainBTBFragment> implements Unbinder {
    protected T target;


    public ObtainBTBFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.TVToinvitation = finder.findRequiredViewAsType(source, R.id.TV_toinvitation, "field 'TVToinvitation'", TextView.class);
        target.tvToCharge = finder.findRequiredViewAsType(source, R.id.tv_toCharge, "field 'tvToCharge'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.TVToinvitation = null;
        target.tvToCharge = null;

        this.target = null;
    }
}

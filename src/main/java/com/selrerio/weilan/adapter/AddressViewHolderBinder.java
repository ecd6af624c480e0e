/*
 * Fills the tvAddress field of an AddressAdapter.ViewHolder with the TextView that finder.a yields
 * for tv_address, and clears it again in unbind.
 */
package com.selrerio.weilan.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import com.selrerio.weilan.R;

public class AddressViewHolderBinder<T extends AddressAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public AddressViewHolderBinder(T target, butterknife.a.b_2 finder, Object source) {
        this.target = target;

        target.tvAddress = finder.a(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        // The null check makes repeated unbind calls harmless, because target is already null
        // after the first one.
        T target = this.target;
        if (target != null) {
            target.tvAddress = null;
        }
        this.target = null;
    }


}

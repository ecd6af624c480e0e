/*
 * Binds the title TextView of a ConfigureFragment.ViewHolder from its item view on construction,
 * and nulls that field and drops the holder on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class ConfigureHolderBinder<T extends ConfigureFragment.ViewHolder> implements Unbinder {
    protected T target;

    public ConfigureHolderBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.tvConfigureTitle = finder.findRequiredViewAsType(source, R.id.tv_configure_title, "field 'tvConfigureTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvConfigureTitle = null;
        // Setting the target to null is what makes the guard reject a repeated unbind.
        this.target = null;
    }
}

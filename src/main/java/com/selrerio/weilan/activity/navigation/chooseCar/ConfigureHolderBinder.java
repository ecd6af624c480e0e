package com.selrerio.weilan.activity.navigation.chooseCar;

import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class ConfigureHolderBinder<T extends ConfigureFragment.ViewHolder> implements Unbinder {
    protected T target;

    public ConfigureHolderBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.tvConfigureTitle = finder.a(source, R.id.tv_configure_title, "field 'tvConfigureTitle'", TextView.class);
    }

}

/*
 * Gives ButterKnife the binder for InputNubActivity: each bind call returns a new InputNubBinding
 * for the target and source.
 */
package com.selrerio.weilan.activity.charge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InputNubActivity_ViewBinder implements ViewBinder<InputNubActivity> {
    @Override
    public Unbinder bind(Finder finder, InputNubActivity target, Object source) {
        return new InputNubBinding<>(target, finder, source);
    }
}

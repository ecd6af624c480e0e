/*
 * Lets ButterKnife bind a PublishBaseFragment by building a PublishFragmentBinder over the target,
 * finder and source and returning it as the Unbinder.
 */
package com.selrerio.weilan.fragment.publish;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublishBaseFragment_ViewBinder implements ViewBinder<PublishBaseFragment> {
    @Override
    public Unbinder bind(Finder finder, PublishBaseFragment target, Object source) {
        return new PublishFragmentBinder<>(target, finder, source);
    }
}

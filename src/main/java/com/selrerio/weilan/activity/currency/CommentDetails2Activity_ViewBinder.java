/*
 * ButterKnife's ViewBinder for CommentDetails2Activity: bind creates the matching _ViewBinding and
 * returns it as the Unbinder.
 */
package com.selrerio.weilan.activity.currency;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentDetails2Activity_ViewBinder implements ViewBinder<CommentDetails2Activity> {
    @Override
    public Unbinder bind(Finder finder, CommentDetails2Activity target, Object source) {
        return new CommentDetails2Activity_ViewBinding<>(target, finder, source);
    }
}

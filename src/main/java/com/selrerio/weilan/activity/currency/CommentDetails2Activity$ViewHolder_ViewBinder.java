/*
 * ButterKnife's ViewBinder for CommentDetails2Activity.ViewHolder: bind constructs the matching
 * _ViewBinding for the holder and its source and returns it as the Unbinder.
 */
package com.selrerio.weilan.activity.currency;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentDetails2Activity$ViewHolder_ViewBinder implements ViewBinder<CommentDetails2Activity.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, CommentDetails2Activity.ViewHolder target, Object source) {
        return new CommentDetails2Activity$ViewHolder_ViewBinding<>(target, finder, source);
    }
}

/*
 * Binds the thirteen views of the second user detail screen by id into the target activity and
 * releases them on unbind. They cover the refresh container, the list, the header images and
 * texts, the toolbar parts and the app bar. Every lookup happens in the constructor and throws if
 * an id is missing or the view has another type. unbind may run once only, since it clears the
 * target that marks the binder as live.
 */
package com.selrerio.weilan.circle.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.CircleImageView;

public class UserDetail2ActivityUnbinder<T extends UserDetail2Activity> implements Unbinder {
    /**
     * Non-null from construction until unbind; the null left afterwards is what unbind checks.
     */
    protected  T target;

    public UserDetail2ActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.backdrop = finder.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
        // Both the avatar and the car picture must be the app's CircleImageView in the layout; a
        // plain ImageView under those ids makes binding throw.
        target.ivUser = finder.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
        target.ivCarpic = finder.findRequiredViewAsType(source, R.id.iv_carpic, "field 'ivCarpic'", CircleImageView.class);
        target.tvUsername = finder.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvRank = finder.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.relativeLayout = finder.findRequiredViewAsType(source, R.id.relative_Layout, "field 'relativeLayout'", RelativeLayout.class);
        target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.layoutAlpha = finder.findRequiredViewAsType(source, R.id.layout_alpha, "field 'layoutAlpha'", RelativeLayout.class);
        target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.backdrop = null;
        target.ivUser = null;
        target.ivCarpic = null;
        target.tvUsername = null;
        target.tvRank = null;
        target.relativeLayout = null;
        target.toolbarTitle = null;
        target.layoutAlpha = null;
        target.ivBack = null;
        target.toolbar = null;
        target.appbar = null;

        // Releases this binder's reference to the activity, so a binder that is still held no
        // longer keeps the activity reachable.
        this.target = null;
    }
}

/*
 * Binds the avatar, name and count views of an AllCommunityAdapter.ViewHolder through
 * ButterKnife's Finder and clears them on unbind.
 */
package com.selrerio.weilan.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.CircleImageView;

public class CommunityViewHolderBinder<T extends AllCommunityAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public CommunityViewHolderBinder(T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks one of these ids, so all three views
        // must exist in the item layout.
        target.imgCommunity = finder.findRequiredViewAsType(source, R.id.img_community, "field 'imgCommunity'", CircleImageView.class);
        target.tvCommunityName = finder.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tvCommunityName'", TextView.class);
        target.tvCommunityNum = finder.findRequiredViewAsType(source, R.id.tv_community_num, "field 'tvCommunityNum'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails at once with IllegalStateException instead of quietly nulling
        // fields that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgCommunity = null;
        target.tvCommunityName = null;
        target.tvCommunityNum = null;

        this.target = null;
    }
}

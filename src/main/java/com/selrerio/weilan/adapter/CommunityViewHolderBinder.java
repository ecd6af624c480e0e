package com.selrerio.weilan.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.CircleImageView;

public class CommunityViewHolderBinder<T extends AllCommunityAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public CommunityViewHolderBinder(T target, butterknife.a.b_2 finder, Object source) {
        this.target = target;

        target.imgCommunity = finder.a(source, R.id.img_community, "field 'imgCommunity'", CircleImageView.class);
        target.tvCommunityName = finder.a(source, R.id.tv_community_name, "field 'tvCommunityName'", TextView.class);
        target.tvCommunityNum = finder.a(source, R.id.tv_community_num, "field 'tvCommunityNum'", TextView.class);
    }


}

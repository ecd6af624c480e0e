/*
 * Binds each followed item into item_list_follow by setting its name and a post-count line, which
 * is the 发帖数 label plus getPostNum(). The logo is loaded into a round image, with R.color.gray1
 * passed as the image resource.
 */
package com.selrerio.weilan.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.FollowListEntity;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.CircleImageView;

import java.util.List;

public class FollowListAdapter extends BaseRecyclerAdapter<FollowListEntity> {

    public FollowListAdapter(List<FollowListEntity> data) {
        super(R.layout.item_list_follow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowListEntity item) {
        helper.setText(R.id.name, item.getName())
                .setText(R.id.posts_count, "发帖数：" + item.getPostNum());
        ImageLoader.loadImage(item.getLogo(), R.color.gray1, (CircleImageView) helper.getView(R.id.icon), true);
    }
}

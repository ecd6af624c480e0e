/*
 * Shows the avatars of users who liked a post as load-more rows. Both a and b add a user only when
 * that userId is not yet in the list.
 */
package com.selrerio.weilan.adapter;

import com.chad.library.a.a.c_2;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.PostDetailEntity;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.CircleImageView;

import java.util.List;

public class LikeUserAdapter extends CustomLoadMoreAdapter<PostDetailEntity.LikeUserEntity> {

    /**
     * Result of the last a(item) call: true when the user was put at the head, false when the
     * userId was already present; false before any call.
     */
    public boolean addedToTop = false;

    public LikeUserAdapter(List<PostDetailEntity.LikeUserEntity> likeUserEntities) {
        super(R.layout.item_zanuser, likeUserEntities);
    }

    @Override
    protected void a(c_2 helper, PostDetailEntity.LikeUserEntity item) {
        // The like user's headPic is shown in the CircleImageView as a circle, with
        // pic_head_default as the default image.
        CircleImageView ivUser = (CircleImageView) helper.a(R.id.iv_user);
        ImageLoader.displayCircleImage(item.getHeadPic(), R.drawable.pic_head_default, ivUser);
    }

    /**
     * Checks every entry of d() for the same userId, and only when none matches is the user put at
     * index 0. The list is redrawn either way, and each existing userId must be non-null for
     * equals.
     */
    @Override
    public void a(PostDetailEntity.LikeUserEntity item) {
        boolean add = true;
        for (int i = 0; i < d().size(); i++) {
            if (d().get(i).getUserId().equals(item.getUserId())) {
                add = false;
            }
        }
        if (add) {
            //添加到头部
            d().add(0, item);
            addedToTop = true;
        } else {
            addedToTop = false;
        }

        notifyDataSetChanged();
    }

    @Override
    public void b(List<PostDetailEntity.LikeUserEntity> newData) {
        // Appends each user from newData whose userId is not yet in d(). Users appended earlier in
        // this call count too, so repeats inside newData are dropped as well; the order of newData
        // is kept.
        for (int i = 0; i < newData.size(); i++) {
            boolean add = true;
            for (int j = 0; j < d().size(); j++) {
                if (d().get(j).getUserId().equals(newData.get(i).getUserId())) {
                    add = false;
                }
            }

            if (add) {
                d().add(newData.get(i));
            }

        }

        notifyDataSetChanged();
    }
}

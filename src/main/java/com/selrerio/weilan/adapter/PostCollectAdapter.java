/*
 * Lists posts with title, car brand, comment count, author and first picture. Taps on the author
 * and taps on the row both go to one listener.
 */
package com.selrerio.weilan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.SelectedEntity;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.CircleImageView;

import java.util.List;

/**
 * 帖子列表（收藏的帖子、用户的帖子、搜索结果）
 */
public class PostCollectAdapter extends CustomLoadMoreAdapter<SelectedEntity> {

    /**
     * May be null, in which case both clicks do nothing. It is read at click time, so it can be
     * set after binding.
     */
    private OnPostItemListener onPostItemListener;

    public interface OnPostItemListener {
        void onUserClick(SelectedEntity item);

        void onPostClick(SelectedEntity item);
    }

    public PostCollectAdapter(List<SelectedEntity> data) {
        super(R.layout.item_post_collect_layout, data);
    }

    public void setOnPostItemListener(OnPostItemListener onPostItemListener) {
        this.onPostItemListener = onPostItemListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SelectedEntity item) {
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.car_name, item.getCarBrandName())
                .setText(R.id.comment_count, "评论：" + item.getCommentNum());
        // The author name and avatar are set only when the post has a user.
        if (item.getUser() != null) {
            helper.setText(R.id.user_name, item.getUser().getNickName());
            ImageLoader.loadImage(item.getUser().getHeadPic(), R.drawable.pic_head_default,
                    (CircleImageView) helper.getView(R.id.user_icon));
        }
        ImageView image = helper.getView(R.id.image);
        // Only the first picture is shown. Visibility is set in both branches because a recycled
        // row may keep the previous post's state.
        if (item.getPicList() != null && item.getPicList().size() > 0) {
            image.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(item.getPicList().get(0), R.drawable.detail_pic_default, image);
        } else {
            image.setVisibility(View.GONE);
        }
        // The avatar has its own listener, so a tap on it calls onUserClick and does not reach the
        // row's onPostClick.
        helper.getView(R.id.user_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPostItemListener != null) {
                    onPostItemListener.onUserClick(item);
                }
            }
        });
        // itemView is the whole row, so any other tap opens the post.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPostItemListener != null) {
                    onPostItemListener.onPostClick(item);
                }
            }
        });
    }
}

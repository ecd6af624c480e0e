/*
 * Lists a charging station's comments. Tapping a comment opens the comment detail screen and
 * passes along its ids.
 */
package com.selrerio.weilan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.ChargeCommentEntity;
import com.selrerio.weilan.home.activity.CommentDetailActivity;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.CircleImageView;

import java.util.List;

/**
 * 充电站的评论列表：头像、昵称、时间、评分、内容、点赞数、回复数；点一条进评论详情
 */
public class StationCommentAdapter extends CustomLoadMoreAdapter<ChargeCommentEntity> {

    public StationCommentAdapter(List<ChargeCommentEntity> data) {
        super(R.layout.item_station_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChargeCommentEntity item) {
        // With no user, the avatar and name are left unset.
        if (item.getUser() != null) {
            ImageLoader.loadImage(item.getUser().getHeadPic(), R.drawable.pic_head_default, (CircleImageView) helper.getView(R.id.user_icon));
            helper.setText(R.id.user_name, item.getUser().getNickName());
        }
        StringBuilder stars = new StringBuilder();
        // One star per score point, so score 3 gives three stars. A score of zero or less gives an
        // empty line.
        for (int i = 0; i < item.getScore(); i++) {
            stars.append("★");
        }
        // The like count is text and shows 0 when it is empty or null. The reply count and create
        // time are numbers turned into strings.
        helper.setText(R.id.time, DateUtils.formatTime(item.getCreateTime() + ""))
                .setText(R.id.score, stars.toString())
                .setText(R.id.content, item.getContent())
                .setText(R.id.tv_like, TextUtils.isEmpty(item.getLikeNum()) ? "0" : item.getLikeNum())
                .setText(R.id.tv_reply, item.getReplyNum() + "");
        helper.setOnClickListener(R.id.layout_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentDetailActivity.class);
                // The comment id is sent as a string. The user id is sent as 0 when the comment
                // has no user.
                intent.putExtra("commentId", item.getId() + "");
                intent.putExtra("chargingStationId", item.getChargingStationId());
                intent.putExtra("userId", item.getUser() == null ? 0 : item.getUser().getUserId());
                // mContext is the base adapter's context, so it must be an activity, or starting
                // from it needs a new-task flag.
                mContext.startActivity(intent);
            }
        });
    }
}

/*
 * Shows a post's comments as rows of ItemCommentLayout, each with avatar, nickname, time, text,
 * like state and count, a floor label, and up to two inline reply previews. Both addData overloads
 * drop comments whose id is already held, then refresh the whole list. likeComment and
 * refreshComment find rows by comparing each comment's id, as a string, with the given id.
 * setFloorCount supplies the number that floor labels count down from, so it needs to be set
 * before rows are bound.
 */
package com.selrerio.weilan.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.callback.PostCommentCallback;
import com.selrerio.weilan.entity.PostCommentEntity;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.ItemCommentLayout;

import java.util.List;

public class CommentAdapter extends CustomLoadMoreAdapter<PostCommentEntity> {
    private PostCommentCallback listener;
    /**
     * Highest floor number; convert subtracts each row's data position from it, so the first
     * comment gets this number and later ones count down.
     */
    private int floorCount;
    private String postId;
    private ItemCommentLayout.LikeCallback likeCallback;

    public CommentAdapter(List<PostCommentEntity> data, PostCommentCallback listener, ItemCommentLayout.LikeCallback likeCallback) {
        super(R.layout.item_evaluation_comment, data);
        this.listener = listener;
        this.likeCallback = likeCallback;
    }

    @Override
    public void addData(List<PostCommentEntity> add) {
        boolean isAdd;
        for (int i = 0; i < add.size(); i++) {
            isAdd = true;
            for (int j = 0; j < getData().size(); j++) {
                if (add.get(i).getId() == getData().get(j).getId()) {
                    isAdd = false;
                }
            }
            if (isAdd) {
                getData().add(add.get(i));
            }

        }

        // The whole list is redrawn, not just the appended range, and this happens even when
        // nothing was added.
        notifyDataSetChanged();
    }

    @Override
    public void addData(PostCommentEntity comment) {
        boolean isAdd = true;
        for (int i = 0; i < getData().size(); i++) {
            if (comment.getId() == getData().get(i).getId()) {
                isAdd = false;
            }
        }
        if (isAdd) {
            getData().add(comment);
        }
        notifyDataSetChanged();
    }

    public void likeComment(String id, View view) {
        boolean isChange = false;
        int position = 0;
        // No early exit, so if several comments match, the last one is changed; if none match,
        // isChange stays false and nothing happens.
        for (int i = 0; i < getData().size(); i++) {
            if (id.equals(getData().get(i).getId() + "")) {
                position = i;
                isChange = true;
            }

        }
        if (isChange) {
            getData().get(position).setIsLike(1);
            String likeNum = getData().get(position).getLikeNum();
            // TextUtils.isEmpty treats null and "" alike, so a missing count becomes "1" after the
            // like, and "4" becomes "5".
            likeNum = TextUtils.isEmpty(likeNum) ? "0" : likeNum;
            getData().get(position).setLikeNum(Integer.parseInt(likeNum) + 1 + "");
            notifyItemChanged(position);
        }
    }

    public void refreshComment(String id) {
        // The default of 0 means the first row is redrawn when no id matches; with several matches
        // the last one wins.
        int position = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (id.equals(getData().get(i).getId() + "")) {
                position = i;

            }
        }
        notifyItemChanged(position);
    }

    public void setFloorCount(int floorCount) {
        this.floorCount = floorCount;
    }

    public int getFloorCount() {
        return floorCount;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PostCommentEntity item) {
        ItemCommentLayout layout = (ItemCommentLayout) helper.getView(R.id.comment_layout);
        // The floor is floorCount minus the row's data position, found by taking header and footer
        // counts off the adapter position. With floorCount 10 and no headers or footers, position
        // 0 shows "10F" and position 3 shows "7F".
        layout.setFlooer((floorCount - (helper.getAdapterPosition() - getHeaderLayoutCount() - getFooterLayoutCount())) + "F");
        bindComment(layout, item);
    }

    private void bindComment(ItemCommentLayout layout, final PostCommentEntity item) {
        layout.setListener3(listener, item);
        layout.setLikeCallback(likeCallback);
        layout.setType(3);
        ImageLoader.loadImage(item.getUser().getHeadPic(), R.drawable.pic_head_default, layout.getHeaderView());
        layout.setUserName(item.getUser().getNickName());
        layout.setTime(DateUtils.formatTime(item.getCreateTime() + ""));
        layout.setContent(item.getContent());
        layout.setUserName(item.getUser().getNickName());
        layout.setFlooerVisible(View.VISIBLE);
        layout.setLikeNum(item.getLikeNum());
        layout.isLike(item.getIsLike());
        // More than two replies shows the "see all" text built from the count, such as seeall +
        // "5" + callbackNum. One or two shows the other view instead, and null or zero hides both.
        if (item.getReplyNum() != null && Integer.parseInt(item.getReplyNum()) > 2) {
            layout.setSeeVisible(View.VISIBLE);
            layout.setSee(mContext.getString(R.string.seeall) + item.getReplyNum() + mContext.getString(R.string.callbackNum));
            layout.setViewVisible(View.GONE);
        } else if (item.getReplyNum() != null && Integer.parseInt(item.getReplyNum()) > 0 && Integer.parseInt(item.getReplyNum()) < 3) {
            layout.setSeeVisible(View.GONE);
            layout.setViewVisible(View.VISIBLE);
        } else {
            layout.setSeeVisible(View.GONE);
            layout.setViewVisible(View.GONE);
        }
        // All reply rows are hidden first because the layout may be recycled from another comment;
        // the branches below show only what this comment needs.
        layout.setLayoutOneVisible(View.GONE);
        layout.setLineVisible(View.GONE);
        layout.setLayoutTwoVisible(View.GONE);
        // Because of short-circuit evaluation, replyNum is parsed here only when the reply list is
        // non-null and non-empty. Text is filled in only two cases: exactly one reply with
        // replyNum 1, or at least two replies with replyNum at least 2. Longer lists show only
        // their first two entries.
        if (item.getReply() != null && item.getReply().size() != 0 && Integer.parseInt(item.getReplyNum()) != 0) {
            //回复
            layout.setLayoutOneVisible(View.VISIBLE);
            layout.setLineVisible(View.VISIBLE);
            //只查询出一条数据

            if (item.getReply().size() == 1 && Integer.parseInt(item.getReplyNum()) == 1) {
                layout.setLayoutTwoVisible(View.GONE);
                TextView replayOne = layout.getReplayOne();
                //发送者与接收者相同
                if (item.getReply().get(0).getSender().getUserId() == item.getReply().get(0).getReceiver().getUserId()) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(item.getReply().get(0).getSender().getNickName() + "：");
                    int length = ssb.length();
                    bindReply(item.getReply().get(0), replayOne, ssb, length);
                } else {
                    SpannableStringBuilder ssb1 = new SpannableStringBuilder(item.getReply().get(0).getSender().getNickName());
                    ssb1.append(mContext.getString(R.string.sayback));
                    ssb1.append(item.getReply().get(0).getReceiver().getNickName() + "：");
                    int length1 = ssb1.length();
                    bindReply(item.getReply().get(0), replayOne, ssb1, length1);
                }

            } else if (item.getReply().size() >= 2 && Integer.parseInt(item.getReplyNum()) >= 2) {
                // The second row appears only in this branch, and both previews are built with the
                // same rule for self-replies.
                layout.setLayoutTwoVisible(View.VISIBLE);
                TextView replayOne = layout.getReplayOne();
                if (item.getReply().get(0).getSender().getUserId() == item.getReply().get(0).getReceiver().getUserId()) {
                    SpannableStringBuilder spb = new SpannableStringBuilder(item.getReply().get(0).getSender().getNickName() + "：");
                    int length4 = spb.length();
                    bindReply(item.getReply().get(0), replayOne, spb, length4);
                } else {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(item.getReply().get(0).getSender().getNickName());
                    ssb.append(mContext.getString(R.string.sayback));
                    ssb.append(item.getReply().get(0).getReceiver().getNickName() + "：");
                    int length = ssb.length();
                    bindReply(item.getReply().get(0), replayOne, ssb, length);
                }
                TextView replayTwo = layout.getReplayTwo();
                if (item.getReply().get(1).getSender().getUserId() == item.getReply().get(1).getReceiver().getUserId()) {
                    SpannableStringBuilder ssb1 = new SpannableStringBuilder(item.getReply().get(1).getSender().getNickName() + "：");
                    int length1 = ssb1.length();
                    bindReply(item.getReply().get(1), replayTwo, ssb1, length1);
                } else {
                    SpannableStringBuilder ssb1 = new SpannableStringBuilder(item.getReply().get(1).getSender().getNickName());
                    ssb1.append(mContext.getString(R.string.sayback));
                    ssb1.append(item.getReply().get(1).getReceiver().getNickName() + "：");
                    int length1 = ssb1.length();
                    bindReply(item.getReply().get(1), replayTwo, ssb1, length1);

                }

            }
        }
    }

    /**
     * 绑定回复数据
     */
    private void bindReply(PostCommentEntity.ReplyBean replyBean, TextView replayOne, SpannableStringBuilder ssb, int length1) {
        ssb.append(replyBean.getContent());
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color2)), 0, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color1)), length1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replayOne.setMovementMethod(LinkMovementMethod.getInstance());
        replayOne.setText(ssb);
        replayOne.setVisibility(View.VISIBLE);
    }
}

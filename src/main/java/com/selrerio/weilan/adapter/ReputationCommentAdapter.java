/*
 * Binds comments into ItemCommentLayout rows. Each row shows a floor number, the sender's avatar
 * and name, the time, the content, the like state and up to two reply previews. Floor numbers
 * count down from topFloor, one per data row. addComments and addComment append only ids not
 * already present. likeComment marks one comment as liked and raises its count, and refreshItem
 * redraws one row. All of them notify the adapter so the list updates.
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
import com.selrerio.weilan.callback.ReputationCommentCallback;
import com.selrerio.weilan.entity.ReputationCommentEntity;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.ItemCommentLayout;

import java.util.List;

public class ReputationCommentAdapter extends CustomLoadMoreAdapter<ReputationCommentEntity> {
    private ReputationCommentCallback commentListener;
    private ItemCommentLayout.LikeCallback likeCallback;
    /**
     * The floor label for the first data row. It should be set before rows bind; until then it is
     * 0.
     */
    private int topFloor;

    public ReputationCommentAdapter(List<ReputationCommentEntity> data, ReputationCommentCallback commentListener, ItemCommentLayout.LikeCallback likeCallback) {
        super(R.layout.item_evaluation_comment, data);
        this.commentListener = commentListener;
        this.likeCallback = likeCallback;
    }

    public void setTopFloor(int topFloor) {
        this.topFloor = topFloor;
    }

    /**
     * For each incoming comment, the whole current list is scanned for an equal id, and the
     * comment is appended only if none matches. Appended comments join that scan, so repeats
     * within one batch are skipped too. For example, existing ids 1 and 2 with incoming 2, 3, 3
     * add only one 3.
     */
    public void addComments(List<ReputationCommentEntity> datas) {
        for (int i = 0; i < datas.size(); i++) {
            int count = 1;
            for (int j = 0; j < getData().size(); j++) {
                if (datas.get(i).getId() == getData().get(j).getId()) {
                    count = 0;
                }
            }
            if (count == 1) {
                getData().add(datas.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Finds the last row whose id, as text, equals id. If one is found, it sets isLike to 1 and
     * adds one to likeNum, treating an empty count as "0", so "7" becomes "8". A count that is not
     * numeric throws NumberFormatException. If nothing matches, nothing changes.
     */
    public void likeComment(String id, View v) {
        int count = 1;
        int index = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (id.equals("" + getData().get(i).getId())) {
                index = i;
                count = 0;
            }
        }
        if (count == 0) {
            getData().get(index).setIsLike(1);
            String likeNum = getData().get(index).getLikeNum();
            if(TextUtils.isEmpty(likeNum)){
                likeNum = "0";
            }
            int rank = Integer.parseInt(likeNum) + 1;
            getData().get(index).setLikeNum(rank + "");
            notifyItemChanged(index);
        }
    }

    /**
     * Redraws the last row whose id matches. When none matches, index stays 0 and the first row is
     * redrawn.
     */
    public void refreshItem(String id) {
        int index = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (id.equals("" + getData().get(i).getId())) {
                index = i;
            }
        }
        notifyItemChanged(index);
    }

    /**
     * Uses the same duplicate-id check as addComments, for one comment, and notifies even when
     * nothing was added.
     */
    public void addComment(ReputationCommentEntity commentEntity) {
        int count = 1;
        for (int i = 0; i < getData().size(); i++) {
            if (commentEntity.getId() == getData().get(i).getId()) {
                count = 0;
            }
        }
        if (count == 1) {
            getData().add(commentEntity);
        }
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder holder, final ReputationCommentEntity entity) {
        ItemCommentLayout itemCommentLayout = (ItemCommentLayout) holder.getView(R.id.comment_layout);
        // Header rows are subtracted to get the index among data rows, and that index is taken off
        // topFloor. For example, topFloor 10, one header and adapter position 3 give data index 2,
        // which shows "8F".
        int floor = topFloor - (holder.getAdapterPosition() - getHeaderLayoutCount());
        itemCommentLayout.setFlooer(floor + "F");
        fillCommentLayout(itemCommentLayout, entity);
    }

    private void fillCommentLayout(ItemCommentLayout item, final ReputationCommentEntity entity) {

        item.setListener2(commentListener, entity);
        item.setType(2);
        item.setLikeCallback(likeCallback);
        item.isLike(entity.getIsLike());
        item.setLikeNum(entity.getLikeNum());
        ImageLoader.loadImage(entity.getSender().getHeadPic(), R.drawable.pic_head_default, item.getHeaderView());
        item.setUserName(entity.getSender().getNickName());
        item.setTime(DateUtils.formatTime("" + entity.getCreateTime()));
        item.setContent(entity.getContent());
        item.setUserName(entity.getSender().getNickName());
        item.setFlooerVisible(View.VISIBLE);
        //是否显示查看全部回复
        if (!(entity.getReplyNum() == 0) && entity.getReplyNum() > 2) {
            item.setSeeVisible(View.VISIBLE);//显示查看回复
            item.setSee(mContext.getString(R.string.seeall) + entity.getReplyNum() + mContext.getString(R.string.callbackNum));
            item.setViewVisible(View.GONE);
        } else if (entity.getReplyNum() > 0 && entity.getReplyNum() < 3) {
            item.setSeeVisible(View.GONE);
            item.setViewVisible(View.VISIBLE);
        } else {
            item.setSeeVisible(View.GONE);
            item.setViewVisible(View.GONE);
        }

        //是否显示回复
        item.setLayoutOneVisible(View.GONE);
        item.setLineVisible(View.GONE);
        item.setLayoutTwoVisible(View.GONE);
        // Previews need a non-empty reply list and a non-zero reply count. One preview is drawn
        // when the list and the count are both exactly 1; two are drawn when both are at least 2.
        if (!(entity.getReply() == null) && !(entity.getReply().size() == 0) && entity.getReplyNum() != 0) {
            item.setLayoutOneVisible(View.VISIBLE);
            item.setLineVisible(View.VISIBLE);
            if (entity.getReply().size() == 1 && entity.getReplyNum() == 1) {
                item.setLayoutTwoVisible(View.GONE);
                TextView replay_one = item.getReplayOne();
                // When a user replies to themselves, the prefix is just the sender's name and a
                // full-width colon. Otherwise it is the sender, the "sayback" string, the receiver
                // and a colon. length records where the reply's content will begin.
                if (entity.getReply().get(0).getSender().getUserId() == entity.getReply().get(0).getReceiver().getUserId()) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(entity.getReply().get(0).getSender().getNickName() + "：");
                    int length = builder.length();
                    bindReply(entity.getReply().get(0), replay_one, builder, length);
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder(entity.getReply().get(0).getSender().getNickName());
                    builder.append(mContext.getString(R.string.sayback));
                    builder.append(entity.getReply().get(0).getReceiver().getNickName() + "：");
                    int length = builder.length();
                    bindReply(entity.getReply().get(0), replay_one, builder, length);
                }

            } else if (entity.getReply().size() >= 2 && entity.getReplyNum() >= 2) {
                item.setLayoutTwoVisible(View.VISIBLE);
                TextView replay_one = item.getReplayOne();
                if (entity.getReply().get(0).getSender().getUserId() == entity.getReply().get(0).getReceiver().getUserId()) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(entity.getReply().get(0).getSender().getNickName() + "：");
                    int length = builder.length();
                    bindReply(entity.getReply().get(0), replay_one, builder, length);
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder(entity.getReply().get(0).getSender().getNickName());
                    builder.append(mContext.getString(R.string.sayback));
                    builder.append(entity.getReply().get(0).getReceiver().getNickName() + "：");
                    int length = builder.length();
                    bindReply(entity.getReply().get(0), replay_one, builder, length);
                }

                TextView replay_two = item.getReplayTwo();
                if (entity.getReply().get(1).getSender().getUserId() == entity.getReply().get(1).getReceiver().getUserId()) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(entity.getReply().get(1).getSender().getNickName() + "：");
                    int length = builder.length();
                    bindReply(entity.getReply().get(1), replay_two, builder, length);
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder(entity.getReply().get(1).getSender().getNickName());
                    builder.append(mContext.getString(R.string.sayback));
                    builder.append(entity.getReply().get(1).getReceiver().getNickName() + "：");
                    int length = builder.length();
                    bindReply(entity.getReply().get(1), replay_two, builder, length);
                }
            }
        }
    }

    /**
     * Appends the reply's content after the prefix, then colors the characters from 0 to length
     * with text_color2 and the rest with text_color1. For example, a 4-character prefix plus "ok"
     * colors 0–4 and 4–6. The target TextView is then made visible.
     */
    private void bindReply(ReputationCommentEntity.ReplyBean replyBean, TextView replay_one, SpannableStringBuilder builder,int length) {
        builder.append(replyBean.getContent());
        builder.setSpan(new ForegroundColorSpan(mContext.getResources()
                .getColor(R.color.text_color2)), 0, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(mContext.getResources()
                        .getColor(R.color.text_color1)), length, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replay_one.setMovementMethod(LinkMovementMethod.getInstance());
        replay_one.setText(builder);
        replay_one.setVisibility(View.VISIBLE);
    }


}

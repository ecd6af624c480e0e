/*
 * Shows evaluation comments in a list, with one row per EvaluationCommentEntity drawn into an
 * ItemCommentLayout. Each row gets a descending floor label, like state and count, author, time,
 * content and up to two inline replies. addNewComments and addItem append comments but skip any
 * whose id is already present. markLiked and refreshComment find a row by its id as a string and
 * redraw it. setTopFloor should be called before rows are bound, since convert counts floors down
 * from that value. The two callbacks given to the constructor are handed to every row's layout.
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
import com.selrerio.weilan.entity.EvaluationCommentEntity;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.ItemCommentLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 测评评论Adapter
 *
 */

public class EvaluationCommentAdapter extends BaseRecyclerAdapter<EvaluationCommentEntity> {
    /**
     * Floor number of the first data row; it stays 0 until setTopFloor is called.
     */
    private int topFloor;
    private com.selrerio.weilan.callback.EvaluationCommentCallback listener;
    private ItemCommentLayout.LikeCallback likeCallback;

    public EvaluationCommentAdapter(ArrayList<EvaluationCommentEntity> data, com.selrerio.weilan.callback.EvaluationCommentCallback listener, ItemCommentLayout.LikeCallback likeCallback) {
        super(R.layout.item_evaluation_comment, data);
        this.listener = listener;
        this.likeCallback = likeCallback;
    }

    /**
     * Appends each new comment whose id, compared with ==, matches no current item. A repeat
     * inside newDatas is also dropped, because its first copy is already in getData() when the
     * second is checked. The whole list is redrawn even when nothing was added.
     */
    public void addNewComments(List<EvaluationCommentEntity> newDatas) {
        for (int i = 0; i < newDatas.size(); i++) {
            boolean isAddItem = true;
            for (int j = 0; j < getData().size(); j++) {
                if (newDatas.get(i).getEvaluationCommeintId() == (getData().get(j).getEvaluationCommeintId())) {
                    isAddItem = false;
                }
            }
            if (isAddItem) {
                getData().add(newDatas.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void setTopFloor(int topFloor) {
        this.topFloor = topFloor;
    }

    /**
     * Uses the same id check as addNewComments for a single comment, so a comment that is already
     * shown is ignored.
     */
    public void addItem(EvaluationCommentEntity cmsNewsArticleEntity) {
        boolean isAddItem = true;
        for (int i = 0; i < getData().size(); i++) {
            if (cmsNewsArticleEntity.getEvaluationCommeintId() == (getData().get(i).getEvaluationCommeintId())) {
                isAddItem = false;
            }
        }
        if (isAddItem) {
            getData().add(cmsNewsArticleEntity);
        }
        notifyDataSetChanged();
    }


    /**
     * Example: with topFloor 10 and one header, adapter position 1 gives 10 - (1 - 1) = 10, shown
     * as 10F, and position 2 gives 9F. Subtracting the header count keeps headers out of the
     * numbering.
     */
    @Override
    protected void convert(BaseViewHolder helper, EvaluationCommentEntity item) {
        ItemCommentLayout itemCommentLayout = helper.getView(R.id.comment_layout);
        // 楼层从最高层开始倒序编号
        int floor = topFloor - (helper.getAdapterPosition() - getHeaderLayoutCount());
        itemCommentLayout.setFlooer(floor + "F");
        bindComment(itemCommentLayout, item);
    }

    private void bindComment(ItemCommentLayout layout, final EvaluationCommentEntity item) {
        layout.setListener1(listener,item);
        layout.setType(1);
        layout.setLikeCallback(likeCallback);
        layout.isLike(item.getIsLike());
        layout.setLikeNum(item.getLikeNuum());
        ImageLoader.loadImage(item.getSender().getHeadPic(), R.drawable.pic_head_default, layout.getHeaderView());
        layout.setUserName(item.getSender().getNickName());
        layout.setTime(DateUtils.formatTime(item.getCreateTime() + ""));
        layout.setContent(item.getContent());
        layout.setFlooerVisible(View.VISIBLE);
        layout.setUserName(item.getSender().getNickName());

        // The reply count is a string. Above 2, the see-all text is built from two string
        // resources around the count and the other view is hidden. A count of 1 or 2 shows that
        // view instead, and any other count hides both.
        if (null != item.getReplyNum() && Integer.parseInt(item.getReplyNum()) > (int) (2)) {
            layout.setSeeVisible(View.VISIBLE);
            layout.setSee(mContext.getString(R.string.seeall) + item.getReplyNum() + mContext.getString(R.string.callbackNum));
            layout.setViewVisible(View.GONE);
        } else {
            if (Integer.parseInt(item.getReplyNum()) > 0 && Integer.parseInt(item.getReplyNum()) < 3) {
                layout.setSeeVisible(View.GONE);
                layout.setViewVisible(View.VISIBLE);

            } else {
                layout.setSeeVisible(View.GONE);
                layout.setViewVisible(View.GONE);
            }
        }
        // Rows are recycled, so both reply slots and the divider are hidden first. They are
        // reopened below only when the comment has loaded replies and a nonzero reply count.
        layout.setLayoutOneVisible(View.GONE);
        layout.setLineVisible(View.GONE);
        layout.setLayoutTwoVisible(View.GONE);
        if (item.getComments() != null && item.getComments().size() != 0 && Integer.parseInt(item.getReplyNum()) != 0) {
            layout.setLayoutOneVisible(View.VISIBLE);
            layout.setLineVisible(View.VISIBLE);
            // A single reply is shown only when exactly one is loaded and the count is 1; the
            // second slot stays hidden.
            if (item.getComments().size() == 1 && Integer.parseInt(item.getReplyNum()) == 1) {
                layout.setLayoutTwoVisible(View.GONE);
                TextView replayOne = layout.getReplayOne();
                // When a reply's sender and receiver share a user id, the prefix is just the
                // sender's name and a full-width colon. Otherwise it reads sender, the sayback
                // string, receiver and the colon.
                if (item.getComments().get((int) (0)).getSender().getUserId() == (item.getComments().get((int) (0)).getReceiver().getUserId())) {
                    SpannableStringBuilder mBuilder1 = new SpannableStringBuilder(item.getComments().get((int) (0)).getSender().getNickName() + "：");
                    appendReply(0, item, replayOne, mBuilder1, mBuilder1.length(), true);
                } else {
                    SpannableStringBuilder mBuilder1 = new SpannableStringBuilder(item.getComments().get((int) (0)).getSender().getNickName());
                    mBuilder1.append(mContext.getString(R.string.sayback));
                    mBuilder1.append(item.getComments().get((int) (0)).getReceiver().getNickName() + "：");
                    appendReply(0, item, replayOne, mBuilder1, mBuilder1.length(), true);
                }
            } else {
                // At least two loaded replies and a count of at least 2 fill both slots with the
                // first two replies, each prefixed as above.
                if (item.getComments().size() >= 2 && Integer.parseInt(item.getReplyNum()) >= 2) {
                    layout.setVisibility(View.VISIBLE);
                    layout.setLayoutTwoVisible(View.VISIBLE);
                    TextView replayOne = layout.getReplayOne();
                    TextView replayTwo = layout.getReplayTwo();

                    if (item.getComments().get((int) (0)).getSender().getUserId() == (item.getComments().get((int) (0)).getReceiver().getUserId())) {
                        SpannableStringBuilder mBuilder1 = new SpannableStringBuilder(item.getComments().get((int) (0)).getSender().getNickName() + "：");
                        appendReply(0, item, replayOne, mBuilder1, mBuilder1.length(), true);
                    } else {
                        SpannableStringBuilder mBuilder1 = new SpannableStringBuilder(item.getComments().get((int) (0)).getSender().getNickName());
                        mBuilder1.append(mContext.getString(R.string.sayback));
                        mBuilder1.append(item.getComments().get((int) (0)).getReceiver().getNickName() + "：");
                        appendReply(0, item, replayOne, mBuilder1, mBuilder1.length(), true);
                    }
                    if (item.getComments().get((int) (1)).getSender().getUserId() == (item.getComments().get((int) (1)).getReceiver().getUserId())) {
                        SpannableStringBuilder mBuilder2 = new SpannableStringBuilder(item.getComments().get((int) (1)).getSender().getNickName() + "：");
                        appendReply(1, item, replayTwo, mBuilder2, mBuilder2.length(), true);
                    } else {
                        SpannableStringBuilder mBuilder2 = new SpannableStringBuilder(item.getComments().get((int) (1)).getSender().getNickName());
                        mBuilder2.append(mContext.getString(R.string.sayback));
                        mBuilder2.append(item.getComments().get((int) (1)).getReceiver().getNickName() + "：");
                        appendReply(1, item, replayTwo, mBuilder2, mBuilder2.length(), true);
                    }
                }
            }
        }
    }

    /**
     * Appends the reply text after the name prefix and colors the two parts separately: characters
     * 0 to posUser use text_color2 and the rest use text_color1. Example: a 4-character prefix
     * followed by an 8-character reply colors 0–4 and 4–12. Every call here passes isSender true;
     * with false the view is left untouched.
     */
    private void appendReply(int position, EvaluationCommentEntity item, TextView replyContent, SpannableStringBuilder mBuilder, int posUser, boolean isSender) {
        if (isSender) {
            mBuilder.append(item.getComments().get(position).getContent());
            mBuilder.setSpan(new ForegroundColorSpan(
                            mContext.getResources().getColor(R.color.text_color2)), 0,
                    posUser, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBuilder.setSpan(new ForegroundColorSpan(
                            mContext.getResources().getColor(R.color.text_color1)), posUser,
                    mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod lets clickable spans in the text respond to touches.
            replyContent.setMovementMethod(LinkMovementMethod.getInstance());
            replyContent.setText(mBuilder);
            replyContent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Finds the item whose id, turned into a string, equals the given id, with the last match
     * winning. It marks that item liked and adds one to its like count. A null or empty count
     * counts as 0 and becomes 1, while a count of 5 becomes 6. If no id matches, nothing changes.
     */
    public void markLiked(String evaluationCommeintId, View view) {
        boolean isFind = false;
        int position = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (evaluationCommeintId.equals(getData().get(i).getEvaluationCommeintId() + "")) {
                isFind = true;
                position = i;
            }
        }
        if (isFind) {
            getData().get(position).setIsLike(1);
            String likeNumStr = getData().get(position).getLikeNuum();
            likeNumStr = TextUtils.isEmpty(likeNumStr) ? "0" : likeNumStr;
            int likeNum = Integer.parseInt(likeNumStr);
            likeNum++;
            getData().get(position).setLikeNuum(likeNum + "");
            notifyItemChanged(position);
        }
    }

    /**
     * Redraws the item whose id string matches, taking the last match if several do. With no
     * match, position stays 0 and the first item is redrawn.
     */
    public void refreshComment(String evaluationCommeintId) {
        int position = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (evaluationCommeintId.equals(getData().get(i).getEvaluationCommeintId() + "")) {
                position = i;
            }
        }
        notifyItemChanged(position);
    }
}

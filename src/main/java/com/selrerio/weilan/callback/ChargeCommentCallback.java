/*
 * Actions on a ChargeCommentEntity comment. Every method gets the root comment, and the two reply
 * methods also get a list position and the sender being answered.
 */
package com.selrerio.weilan.callback;

import com.selrerio.weilan.entity.ChargeCommentEntity;

/**
 * 充电评论回调
 */
public interface ChargeCommentCallback {
    void onReply(int position, ChargeCommentEntity.ReplyEntity.SenderEntity senderBean, ChargeCommentEntity rootCommentBean);

    void onLike(ChargeCommentEntity rootCommentBean);

    void onQuoteReply(int position, ChargeCommentEntity.ReplyEntity.SenderEntity senderBean, ChargeCommentEntity rootCommentBean);

    void onReport(ChargeCommentEntity rootCommentBean);

    void onDelete(ChargeCommentEntity rootCommentBean);
}

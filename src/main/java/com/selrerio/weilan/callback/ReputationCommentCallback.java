/*
 * Actions on a ReputationCommentEntity comment. Every method gets the root comment, and the two
 * reply methods also get a list position and the SenderBean being answered.
 */
package com.selrerio.weilan.callback;

import com.selrerio.weilan.entity.ReputationCommentEntity;
import com.selrerio.weilan.entity.SenderBean;

/**
 * 信誉评论回调
 */
public interface ReputationCommentCallback {
    void onReply(int position, SenderBean senderBean, ReputationCommentEntity rootCommentBean);

    void onLike(ReputationCommentEntity rootCommentBean);

    void onQuoteReply(int position, SenderBean senderBean, ReputationCommentEntity rootCommentBean);

    void onReport(ReputationCommentEntity rootCommentBean);

    void onDelete(ReputationCommentEntity rootCommentBean);
}

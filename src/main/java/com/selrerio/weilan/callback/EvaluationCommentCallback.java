/*
 * Actions on an EvaluationCommentEntity comment. Every method gets the root comment, and the two
 * reply methods also get a list position and the SenderBean being answered.
 */
package com.selrerio.weilan.callback;

import com.selrerio.weilan.entity.EvaluationCommentEntity;
import com.selrerio.weilan.entity.SenderBean;

/**
 * 评价评论回调
 */
public interface EvaluationCommentCallback {
    void onReply(int position, SenderBean senderBean, EvaluationCommentEntity rootCommentBean);

    void onLike(EvaluationCommentEntity rootCommentBean);

    void onQuoteReply(int position, SenderBean senderBean, EvaluationCommentEntity rootCommentBean);

    void onReport(EvaluationCommentEntity rootCommentBean);

    void onDelete(EvaluationCommentEntity rootCommentBean);
}

/*
 * Actions on a PostCommentEntity comment. Each method gets the root comment, and the reply and
 * quoted-reply methods also get a list position and the replied-to sender.
 */
package com.selrerio.weilan.callback;

import com.selrerio.weilan.entity.PostCommentEntity;

/**
 * 发帖评论回调
 */
public interface PostCommentCallback {
    void onReply(int position, PostCommentEntity.ReplyBean.SenderBean senderBean, PostCommentEntity rootCommentBean);

    void onLike(PostCommentEntity rootCommentBean);

    void onQuoteReply(int position, PostCommentEntity.ReplyBean.SenderBean senderBean, PostCommentEntity rootCommentBean);

    void onReport(PostCommentEntity rootCommentBean);

    void onDelete(PostCommentEntity rootCommentBean);
}

/*
 * The same like and collect notifications as CommentCallback, but for CommentsBean items.
 */
package com.selrerio.weilan.callback;

import com.selrerio.weilan.entity.CommentsBean;

/**
 * 评论点赞回调
 */
public interface CommentsCallback {
    void onLikeChanged(boolean isLiked, CommentsBean commentsBean);

    void onCollectChanged(boolean isCollected, CommentsBean commentsBean);
}

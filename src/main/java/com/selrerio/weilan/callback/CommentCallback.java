/*
 * Passes a CommentBean's new liked or collected flag to a listener, together with the bean.
 */
package com.selrerio.weilan.callback;

import com.selrerio.weilan.entity.CommentBean;

/**
 * 点赞或收藏回调
 */
public interface CommentCallback {
    void onCommentLiked(boolean isLiked, CommentBean commentBean);
    void onCommentCollected(boolean isCollected, CommentBean commentBean);
}

/*
 * Like, report and delete actions on a single ReplyEntity, each receiving that reply.
 */
package com.selrerio.weilan.callback;

import com.selrerio.weilan.entity.ReplyEntity;

/**
 * 回复回调
 */
public interface ReplyCallback {
    void onLike(ReplyEntity replyBean);

    void onReport(ReplyEntity replyBean);

    void onDelete(ReplyEntity replyBean);
}

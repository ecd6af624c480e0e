/*
 * Holds one comment on a reputation review: the sender, text, a long timestamp, the reply count,
 * the latest replies and the like state. Its nested ReplyBean describes each reply with a sender
 * and a receiver. ReputationAddEntity reuses that same ReplyBean type, so its replies fit this
 * list directly. Both classes declare an explicit empty public constructor.
 */
package com.selrerio.weilan.entity;

import java.util.LinkedList;

/**
 * 口碑的评论
 */
public class ReputationCommentEntity {
    private int id;
    private SenderBean sender;
    private String content;
    /**
     * A long is wide enough for millisecond timestamps, unlike the int in PostCommentEntity.
     */
    private long createTime;
    private int replyNum;//回复数量
    /**
     * The list is null until it is set, and the getter returns the stored list itself.
     */
    private LinkedList<ReplyBean> reply;//最新的回复
    private int isLike;//是否点赞
    private String likeNum;//点赞数量

    /**
     * This no-argument constructor must stay if another constructor is ever added, because adding
     * one removes the implicit default.
     */
    public ReputationCommentEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SenderBean getSender() {
        return sender;
    }

    public void setSender(SenderBean sender) {
        this.sender = sender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public LinkedList<ReplyBean> getReply() {
        return reply;
    }

    public void setReply(LinkedList<ReplyBean> reply) {
        this.reply = reply;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * 评论下的回复
     */
    public static class ReplyBean {
        /**
         * Unlike PostCommentEntity.ReplyBean, this reply has no timestamp, and its SenderBean is
         * the package-level class, not a nested one.
         */
        private int id;
        private SenderBean sender;
        private SenderBean receiver;
        private String content;

        public ReplyBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public SenderBean getSender() {
            return sender;
        }

        public void setSender(SenderBean sender) {
            this.sender = sender;
        }

        public SenderBean getReceiver() {
            return receiver;
        }

        public void setReceiver(SenderBean receiver) {
            this.receiver = receiver;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

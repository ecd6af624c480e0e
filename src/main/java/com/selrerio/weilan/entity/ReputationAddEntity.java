/*
 * Holds the comment or reply returned after posting one: id, sender, receiver, content, a long
 * timestamp, the reply count and the latest replies. Its reply list uses
 * ReputationCommentEntity.ReplyBean, so it can be merged into an existing comment's replies
 * without conversion.
 */
package com.selrerio.weilan.entity;

import java.util.LinkedList;

/**
 * 发表口碑评论（或回复）后返回的数据
 */
public class ReputationAddEntity {
    private int id;
    private SenderBean sender;
    /**
     * Unlike ReputationCommentEntity, this class carries a receiver and has no isLike or likeNum.
     */
    private SenderBean receiver;
    private String content;
    private long createTime;
    private int replyNum;
    private LinkedList<ReputationCommentEntity.ReplyBean> reply;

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

    public LinkedList<ReputationCommentEntity.ReplyBean> getReply() {
        return reply;
    }

    public void setReply(LinkedList<ReputationCommentEntity.ReplyBean> reply) {
        this.reply = reply;
    }

    @Override
    public String toString() {
        // Sender, receiver and the reply list are left out, so their toString is never called;
        // content is wrapped in single quotes, and a null content prints as null.
        return "ReputationAddEntity{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", createTime=" + createTime +
                ", replyNum=" + replyNum +
                '}';
    }
}

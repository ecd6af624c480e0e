/*
 * Carries the data of one posted comment or reply: sender, receiver, content, creation time, ids,
 * reply count and a list of nested comments. Its two copy methods move these values onto an
 * EvaluationCommentEntity or a CommentBean. Each one fills the object it is given and returns that
 * same object, so the call can be chained. The rest is accessors and toString.
 */
package com.selrerio.weilan.entity;

import android.text.TextUtils;

import java.util.LinkedList;

public class EvaluationAddEntity {

    private SenderBean sender;
    private SenderBean receiver;
    private String content;
    private long createTime;
    private int evaluationCommeintId;
    private String replyNum;
    private int id;//获取object的值

    /**
     * The list is stored and handed on by reference. setEvEntity passes this same LinkedList to
     * the target, so later changes to it show up in both objects.
     */
    private LinkedList<CommentBean> comments;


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

    public int getEvaluationCommeintId() {
        return evaluationCommeintId;
    }

    public void setEvaluationCommeintId(int evaluationCommeintId) {
        this.evaluationCommeintId = evaluationCommeintId;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public LinkedList<CommentBean> getComments() {
        return comments;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setComments(LinkedList<CommentBean> comments) {
        this.comments = comments;
    }


    /**
     * This overwrites the target's fields and returns the same instance, which must not be null.
     * Content is copied only when it is non-empty, and sender only when it is non-null, so a blank
     * reply keeps the target's existing values. replyNum, the comment id, comments and createTime
     * are always copied, even when null or 0. receiver and id are not copied at all.
     */
    public EvaluationCommentEntity setEvEntity(EvaluationCommentEntity evEntity) {
        if (!TextUtils.isEmpty(this.content)) {
            evEntity.setContent(this.content);
        }
        if (this.sender != null) {
            evEntity.setSender(this.sender);
        }
        evEntity.setReplyNum(this.replyNum);
        evEntity.setEvaluationCommeintId(this.evaluationCommeintId);
        evEntity.setComments(this.comments);
        evEntity.setCreateTime(this.createTime);
        return evEntity;
    }

    /**
     * Unlike setEvEntity, this copies every value unconditionally, so nulls and zeros here are
     * passed to the CommentBean setters as they are. createTime, replyNum and comments are not
     * part of this copy.
     */
    public CommentBean setSecondComment(CommentBean secondComment) {
        secondComment.setContent(this.getContent());
        secondComment.setReceiver(this.getReceiver());
        secondComment.setSender(this.getSender());
        secondComment.setEvaluationCommeintId(this.getEvaluationCommeintId());
        secondComment.setId(this.getId());
        return secondComment;
    }

    /**
     * id is not included in this text, although setSecondComment does copy it.
     */
    @Override
    public String toString() {
        return "EvaluationAddEntity{" +
                "sender=" + sender +
                ", receiver=" + receiver +
                ", content='" + content + '\'' +
                ", createTime=" + createTime +
                ", evaluationCommeintId=" + evaluationCommeintId +
                ", replyNum='" + replyNum + '\'' +
                ", comments=" + comments +
                '}';
    }


}

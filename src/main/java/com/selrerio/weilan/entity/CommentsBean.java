/*
 * A flat comment record in a topic detail, holding the author's and receiver's ids and names
 * inline instead of as nested user objects.
 */
package com.selrerio.weilan.entity;

/**
 * 话题详情里的评论
 */
public class CommentsBean {
    /**
     * commentId and userId are ints; an unset one reads 0, which cannot be told apart from a real
     * 0.
     */
    private int commentId;
    private int userId;
    private String nickName;
    private String receiverName;
    private String content;
    private String createTime;
    /**
     * receiverId is an int and reads 0 when unset, while receiverName reads null in that case.
     */
    private int receiverId;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }
}

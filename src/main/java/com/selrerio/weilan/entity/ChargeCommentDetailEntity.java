/*
 * Holds one station comment with its sender, time, text and like state, plus a page of replies and
 * the page metadata that goes with that list. Each reply is a CommentsEntity that names a sender
 * and a receiver. Both of those use the nested SenderEntity, which also describes the comment's
 * own author. None of these classes is Serializable.
 */
package com.selrerio.weilan.entity;

import java.util.List;

/**
 * 充电站评论详情：评论本身和它的回复
 */
public class ChargeCommentDetailEntity {
    private PageInfoBean pageInfo;
    private List<CommentsEntity> comments;
    /**
     * likeNum is text while isLike is an int flag, so a change to a like has to update both
     * fields; nothing here keeps them consistent.
     */
    private String likeNum;
    private int isLike;
    private SenderEntity sender;
    private String createTime;
    private String content;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<CommentsEntity> getComments() {
        return comments;
    }

    public void setComments(List<CommentsEntity> comments) {
        this.comments = comments;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public SenderEntity getSender() {
        return sender;
    }

    public void setSender(SenderEntity sender) {
        this.sender = sender;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A reply entry: its id and text, who wrote it and whom it answers, with both people given as
     * a SenderEntity.
     */
    public static class CommentsEntity {
        private int id;
        private String content;
        private SenderEntity sender;
        /**
         * receiver is a separate reference that stays null when unset, so read it with a null
         * check.
         */
        private SenderEntity receiver;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public SenderEntity getSender() {
            return sender;
        }

        public void setSender(SenderEntity sender) {
            this.sender = sender;
        }

        public SenderEntity getReceiver() {
            return receiver;
        }

        public void setReceiver(SenderEntity receiver) {
            this.receiver = receiver;
        }
    }

    /**
     * Shared user summary for the comment author and for reply senders and receivers; it carries
     * headPic, unlike ChargeCommentEntity.ReplyEntity.SenderEntity.
     */
    public static class SenderEntity {
        private int userId;
        private String nickName;
        private String headPic;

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

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }
}

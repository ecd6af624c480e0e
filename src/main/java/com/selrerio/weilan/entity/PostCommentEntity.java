/*
 * Models one comment on a post: its author, text, int timestamp, reply count, a LinkedList of
 * recent replies, and its like state and count. UserBean describes the author and ReplyBean each
 * reply, and ReplyBean nests its own SenderBean for both ends of a reply. Every class is a mutable
 * holder with a getter and a setter per field, so an instance can be updated in place.
 */
package com.selrerio.weilan.entity;

import java.util.LinkedList;

/**
 * 帖子的评论
 */
public class PostCommentEntity {
    private int id;
    private UserBean user;
    private String content;
    /**
     * An int cannot hold values past 2147483647, so it fits a count of seconds but not of
     * milliseconds, unlike the long that ReputationCommentEntity uses.
     */
    private int createTime;
    /**
     * This is a String and is kept apart from the reply list, so the count can exceed
     * reply.size().
     */
    private String replyNum;//回复数量
    /**
     * The list may be null, and getReply returns the stored list itself, so additions made through
     * it change this comment.
     */
    private LinkedList<ReplyBean> reply;//最新的回复
    /**
     * Toggling a like means updating both isLike and the String likeNum, and the count must be
     * parsed first.
     */
    private int isLike;//是否点赞
    private String likeNum;//点赞数量

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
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
     * Has the same fields as SelectedEntity.UserBean but is a separate type, so the two are not
     * interchangeable.
     */
    public static class UserBean {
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

    public static class ReplyBean {
        private int id;
        private String content;
        private int createTime;
        /**
         * Here SenderBean names the nested class declared below, which shadows any same-named
         * class in the package.
         */
        private SenderBean sender;
        private SenderBean receiver;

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

        public int getCreateTime() {
            return createTime;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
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

        /**
         * Because it is static, it can be created without an enclosing ReplyBean instance.
         */
        public static class SenderBean {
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
}

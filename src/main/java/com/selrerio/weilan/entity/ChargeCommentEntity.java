/*
 * Describes a single station comment as listed: ids, text, time, like and reply counts, a score,
 * the author and a set of replies. The author is a nested UserBean, and each reply is a
 * ReplyEntity whose sender and receiver use an inner SenderEntity. None of these classes is
 * Serializable, and all state is plain fields behind getters and setters.
 */
package com.selrerio.weilan.entity;

import java.util.List;

/**
 * 充电站的一条评论
 */
public class ChargeCommentEntity {
    private int id;
    /**
     * chargingStationId is a String here but an int in AllStationInfoEntity and
     * ChargingStationEntity, so matching them needs a conversion; for example, String.valueOf(42)
     * gives "42".
     */
    private String chargingStationId;
    private String content;
    private String createTime;
    /**
     * likeNum is text while replyNum and score are ints; an unset replyNum or score reads 0.
     */
    private String likeNum;
    /**
     * isLike is an int rather than a boolean and reads 0 when unset.
     */
    private int isLike;
    private int replyNum;
    private int score;
    private UserBean user;
    /**
     * reply may be null, and its size need not equal replyNum; nothing here ties the list to that
     * count.
     */
    private List<ReplyEntity> reply;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChargingStationId() {
        return chargingStationId;
    }

    public void setChargingStationId(String chargingStationId) {
        this.chargingStationId = chargingStationId;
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

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<ReplyEntity> getReply() {
        return reply;
    }

    public void setReply(List<ReplyEntity> reply) {
        this.reply = reply;
    }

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

    /**
     * A reply entry; its sender and receiver use the inner SenderEntity below, not
     * ChargeCommentDetailEntity.SenderEntity.
     */
    public static class ReplyEntity {
        private int id;
        private String content;
        private SenderEntity sender;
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

        /**
         * This holds only userId and nickName, with no head picture, so it cannot stand in for the
         * other SenderEntity types that share its simple name.
         */
        public static class SenderEntity {
            private int userId;
            private String nickName;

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
        }
    }
}

/*
 * Models one page of comments on a topic. PageInfoBean holds the paging data, and each
 * EntitiesEntity is one comment with its author and the user it answers. Both levels implement
 * Serializable so the page can travel in an Intent or Bundle. Every field type must also be
 * serializable at runtime, or writing the object throws.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;
import java.util.List;

public class TopicCommentEntity implements Serializable {
    /**
     * This is the paging data for this page. Its type must be serializable too, or serializing
     * this object fails.
     */
    private PageInfoBean pageInfo;
    private List<EntitiesEntity> entities;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<EntitiesEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<EntitiesEntity> entities) {
        this.entities = entities;
    }

    /**
     * One comment. commentId identifies it, userId and nickName give its author, and receiverId
     * and receiverName give the user it replies to.
     */
    public static class EntitiesEntity implements Serializable {
        private int commentId;
        private String content;
        /**
         * The creation time is kept as received text, and nothing here parses it.
         */
        private String createTime;
        private int userId;
        private String nickName;
        /**
         * An int field defaults to 0 when it is never set, so here 0 looks the same as a missing
         * receiver.
         */
        private int receiverId;
        private String receiverName;

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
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

        public int getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(int receiverId) {
            this.receiverId = receiverId;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

    }

}

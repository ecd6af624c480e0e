/*
 * One post under a topic, shaped for a multi-type list: getItemType chooses a row kind from
 * whether the post has pictures, and the rest is plain fields with accessors. The class and its
 * nested UserBean both implement Serializable, so a post and its author pass through Java
 * serialization together.
 */
package com.selrerio.weilan.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 话题下的一条动态
 */
public class CofListEntity implements MultiItemEntity, Serializable {
    private int msgId;
    private String topicId;
    private String topicTitle;
    private String content;
    /**
     * picList also decides getItemType, so replacing it through setPicList changes the row type
     * reported the next time it is read.
     */
    private List<String> picList;
    private int isLike;
    /**
     * likeNum is text while isLike and commentNum are ints; an unset int reads 0.
     */
    private String likeNum;
    private int commentNum;
    private String createTime;
    private UserBean user;

    /**
     * 0 带图片，1 纯文字
     */
    @Override
    public int getItemType() {
        // Null and empty lists both give 1: picList null gives 1, an empty list gives 1, and one
        // address gives 0. The null check comes first, so size() is never called on null.
        return picList != null && picList.size() > 0 ? 0 : 1;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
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

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Author summary; it must stay Serializable, or serializing a post that has a user throws
     * NotSerializableException.
     */
    public static class UserBean implements Serializable {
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

/*
 * Holds one post inside a topic: its topic id and title, text, picture addresses, like state and
 * counts, creation time and author. It implements Serializable so it can be passed in an Intent.
 * Because of that, the author type CofListEntity.UserBean must also be serializable at runtime.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;
import java.util.List;

public class TopicDetailsEntity implements Serializable {
    private int msgId;
    private String topicId;
    private String topicTitle;
    private String content;
    /**
     * This is null until set, so check it before iterating or reading its size.
     */
    private List<String> picList;
    private int isLike;
    /**
     * likeNum is a String while commentNum is an int. Changing the like count therefore needs
     * parsing, but changing the comment count does not.
     */
    private String likeNum;
    private int commentNum;
    private String createTime;
    /**
     * The author reuses the user type from the circle list entity, so a change to that type
     * changes this one too.
     */
    private CofListEntity.UserBean user;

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

    public CofListEntity.UserBean getUser() {
        return user;
    }

    public void setUser(CofListEntity.UserBean user) {
        this.user = user;
    }

}

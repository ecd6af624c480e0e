/*
 * Holds a post's full detail as Serializable mutable fields: title, content, brand name, comment
 * count, creation time, pictures and author.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;
import java.util.List;

public class PostDetailEntity implements Serializable {
    private int carBbsId;
    private String title;
    private String content;
    private String carBrandName;
    private int commentNum;
    /**
     * createTime is a String here, unlike the int in PostCommentEntity, so times from the two
     * types need different handling.
     */
    private String createTime;
    /**
     * picList may be null or empty, and the getter returns the stored list, not a copy.
     */
    private List<String> picList;
    /**
     * The author type is SelectedEntity.UserBean, the same one used by list entries, so a user
     * taken from a list item can be set here directly.
     */
    private SelectedEntity.UserBean user;

    public int getCarBbsId() {
        return carBbsId;
    }

    public void setCarBbsId(int carBbsId) {
        this.carBbsId = carBbsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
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

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public SelectedEntity.UserBean getUser() {
        return user;
    }

    public void setUser(SelectedEntity.UserBean user) {
        this.user = user;
    }

}

/*
 * Holds one post in a post list: id, title, brand name, pictures, comment count, creation time and
 * author. Its nested UserBean is also the author type of PostDetailEntity, so a list item and a
 * detail view share one user shape. Unlike PostDetailEntity, it has no content field and is not
 * Serializable.
 */
package com.selrerio.weilan.entity;

import java.util.List;

/**
 * 帖子（精选 / 收藏 / 我的帖子）
 */
public class SelectedEntity {
    private int carBbsId;
    private String title;
    private String carBrandName;
    /**
     * The getter returns the stored reference, which may be null or empty, so check it before
     * showing the first picture.
     */
    private List<String> picList;
    private int commentNum;
    private String createTime;
    private UserBean user;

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

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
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
     * Because it is static, it can be created without a SelectedEntity; it holds the author's id,
     * nickname and picture String, each with a setter, so it can be filled field by field.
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
}

/*
 * Holds one reputation review's details as mutable fields: id, author, score, car name, text,
 * pictures, a long timestamp and the comment count.
 */
package com.selrerio.weilan.entity;

import java.util.List;

/**
 * 口碑详情
 */
public class ReputationDetailsEntity {
    private int id;
    private SenderBean user;
    /**
     * A float lets fractional scores such as 4.5 fit; nothing here checks the range, and a new
     * instance starts at 0.0.
     */
    private float score;//评分 1-5
    private String carName;
    private String comment;
    /**
     * picList may be null, and the getter returns the stored list.
     */
    private List<String> picList;
    /**
     * The timestamp is a long, like ReputationCommentEntity's, while commentNum is an int count.
     */
    private long createTime;
    private int commentNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SenderBean getUser() {
        return user;
    }

    public void setUser(SenderBean user) {
        this.user = user;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}

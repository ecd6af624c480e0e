/*
 * Carries one topic's id, title, logo and comment count, plus an int isMy field. The comment count
 * is a String, so a caller parses it before doing arithmetic.
 */
package com.selrerio.weilan.entity;

/**
 * 话题
 */
public class TopicBean {
    /**
     * The id is a String, so compare ids with equals rather than ==.
     */
    private String id;
    private String title;
    private String logo;
    private String commentNum;
    private int isMy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public int getIsMy() {
        return isMy;
    }

    public void setIsMy(int isMy) {
        this.isMy = isMy;
    }
}

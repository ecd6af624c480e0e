/*
 * Holds one evaluation video item as mutable fields with a getter and a setter each. It implements
 * Serializable, so an instance can be written to a Java object stream or passed where Serializable
 * is required, and all its fields are Strings or ints.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;

/**
 * 测评（视频）
 */
public class EvaluationEntity implements Serializable {
    private int evaluationId;
    private String title;
    private String content;
    private String cover;//封面
    private String video;//视频地址
    /**
     * The play count is a String while commentNum is an int, so the two counts cannot be compared
     * or summed without first converting the play count.
     */
    private String playNum;//播放次数
    private int commentNum;//评论数
    /**
     * Only 1 has a stated meaning; any other value, including the default 0, has no meaning
     * defined here.
     */
    private int isCollect;//是否收藏 1 已收藏
    private String shareUrl;

    public int getEvaluationId() {
        return evaluationId;
    }

    public void setEvaluationId(int evaluationId) {
        this.evaluationId = evaluationId;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}

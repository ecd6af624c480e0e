/*
 * Holds a post's comment page as Serializable mutable fields: paging info, the comment list, the
 * like state and count, the sender, a creation time and the content. Serializing an instance also
 * serializes the list and the nested objects it holds.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;
import java.util.List;

public class PostCommentDetail implements Serializable {
    private PageInfoBean pageInfo;
    /**
     * CommentBean and SenderBean are resolved from this package, since no nested type or import
     * declares them.
     */
    private List<CommentBean> comments;
    /**
     * likeNum is a String and isLike an int with no values defined here, so the count must be
     * parsed before it is adjusted after a like.
     */
    private String likeNum;
    private int isLike;
    private SenderBean sender;
    private String createTime;
    private String content;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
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

    public SenderBean getSender() {
        return sender;
    }

    public void setSender(SenderBean sender) {
        this.sender = sender;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}

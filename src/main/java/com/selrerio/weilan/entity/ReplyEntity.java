/*
 * Holds one reply item as mutable fields: type and display codes, a title, the content, a creation
 * time and the other user.
 */
package com.selrerio.weilan.entity;

/**
 * 我的回复 / 收到的回复
 */
public class ReplyEntity {
    /**
     * It has the same type/showType pair as MyReplyEntity, but this class has no id, is not
     * Serializable and adds a user.
     */
    private int type;
    private int showType;
    private String title;
    private String content;
    private String createAt;
    /**
     * SenderBean is resolved from this package, since no nested class or import declares it.
     */
    private SenderBean user;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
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

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public SenderBean getUser() {
        return user;
    }

    public void setUser(SenderBean user) {
        this.user = user;
    }
}

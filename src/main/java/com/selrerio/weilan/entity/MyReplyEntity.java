/*
 * Holds one reply item as Serializable mutable fields: type and display-type codes, a title, the
 * content and a creation time.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;

public class MyReplyEntity implements Serializable {
    private int type;
    /**
     * The field and its accessors are spelled replyeId, so any mapping by name must use that exact
     * spelling.
     */
    private int replyeId;
    private String title;
    private String content;
    private String createAt;
    /**
     * type and showType are separate int codes with no values defined here, and both default to 0.
     */
    private int showType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getReplyeId() {
        return replyeId;
    }

    public void setReplyeId(int replyeId) {
        this.replyeId = replyeId;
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

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

}

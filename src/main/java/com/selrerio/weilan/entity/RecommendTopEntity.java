/*
 * Holds one top recommendation item as Serializable mutable fields: a title, an int type, an
 * article id and a cover.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;

public class RecommendTopEntity implements Serializable {
    private String title;
    /**
     * type is a bare int with no values defined here; like articleId, it starts at 0.
     */
    private int type;
    private int articleId;
    private String adCover;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getAdCover() {
        return adCover;
    }

    public void setAdCover(String adCover) {
        this.adCover = adCover;
    }

}

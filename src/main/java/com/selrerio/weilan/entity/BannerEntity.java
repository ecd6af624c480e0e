/*
 * An advert slot holding a cover image address and a link, both strings stored and returned
 * unchanged by plain accessors.
 */
package com.selrerio.weilan.entity;

/**
 * 广告
 */
public class BannerEntity {
    private String adCover;
    private String link;

    public String getAdCover() {
        return adCover;
    }

    public void setAdCover(String adCover) {
        this.adCover = adCover;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

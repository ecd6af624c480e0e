/*
 * Read-only launch advert settings: only getters exist and no method here writes the fields, so an
 * instance built with the default constructor reads 0 and null.
 */
package com.selrerio.weilan.entity;

/**
 * 启动页广告
 */
public class AdverEntity {

    /**
     * adType : 1 隐藏底部
     * pic : 图片地址
     * seconds : 显示秒数
     * link : 点击打开的链接
     */

    private int adType;
    private String pic;
    private int seconds;
    private String link;

    public int getAdType() {
        return adType;
    }

    public String getPic() {
        return pic;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getLink() {
        return link;
    }
}

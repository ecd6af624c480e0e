/*
 * Describes one tool on the service page as an icon resource id, a title and an int type. Plain
 * setters fill it without any checks.
 */
package com.selrerio.weilan.entity;

/**
 * 服务页的一个工具
 */
public class ServiceListEntity {
    /**
     * Holds an Android resource id. It stays 0 until set.
     */
    private int resorceId;//图标
    private String title;
    private int type;

    public ServiceListEntity() {
    }

    public int getResorceId() {
        return resorceId;
    }

    public void setResorceId(int resorceId) {
        this.resorceId = resorceId;
    }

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
}

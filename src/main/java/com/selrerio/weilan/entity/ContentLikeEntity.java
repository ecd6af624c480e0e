/*
 * Wraps one int flag, del, with a getter and setter; it reads 0 until set.
 */
package com.selrerio.weilan.entity;

public class ContentLikeEntity {
    /**
     * 是否已被点赞
     */
    private int del;

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }
}

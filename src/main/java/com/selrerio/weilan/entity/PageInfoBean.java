/*
 * Holds the paging counters of a list response. It has getters only, so its values can be set from
 * outside only through reflection.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;

/**
 * 分页信息：nextPage 为 0 时没有下一页
 */
public class PageInfoBean implements Serializable {
    /**
     * currentPage is a String while the other counters are ints, so parse it before comparing it
     * with nextPage or maxPage.
     */
    private String currentPage;
    private int nextPage;
    private int maxPage;
    private int allNum;

    public String getCurrentPage() {
        return currentPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public int getAllNum() {
        return allNum;
    }
}

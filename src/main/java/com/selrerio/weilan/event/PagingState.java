/*
 * Uses paging field names for other data. Read pageSize as an id and page as a signed delta, for
 * example -1 after one reply is deleted.
 */
package com.selrerio.weilan.event;

/**
 * 评论详情页关闭时发出：pageSize 是评论的ID，page 是回复数的变化
 */
public class PagingState {
    private int page;
    private int pageSize;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

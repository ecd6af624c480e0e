/*
 * Pairs a page of invited-user entries with its PageInfoBean, so a caller reads entities for the
 * rows and pageInfo to decide whether to request more.
 */
package com.selrerio.weilan.entity;

import java.util.List;

/**
 * 邀请的好友（分页）
 */
public class InviteEntity {
    private PageInfoBean pageInfo;
    private List<EntitiesBean> entities;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<EntitiesBean> getEntities() {
        return entities;
    }

    public void setEntities(List<EntitiesBean> entities) {
        this.entities = entities;
    }

    /**
     * Each entry holds only the invited user's name and a creation time, both kept as unparsed
     * Strings.
     */
    public static class EntitiesBean {
        private String beUserName;
        private String createAt;

        public String getBeUserName() {
            return beUserName;
        }

        public void setBeUserName(String beUserName) {
            this.beUserName = beUserName;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }
    }
}

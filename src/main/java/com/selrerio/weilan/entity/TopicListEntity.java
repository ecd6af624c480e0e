/*
 * Holds one page of CofListEntity results together with its PageInfoBean paging data. Because the
 * class is Serializable, both parts must be serializable too when it is serialized.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;
import java.util.List;

public class TopicListEntity implements Serializable {

    private PageInfoBean pageInfo;
    private List<CofListEntity> entities;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<CofListEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<CofListEntity> entities) {
        this.entities = entities;
    }

    /**
     * Relies on each element's toString; a null list or pageInfo prints as null.
     */
    @Override
    public String toString() {
        return "TopicListEntity{" +
                "pageInfo=" + pageInfo +
                ", entities=" + entities +
                '}';
    }
}

/*
 * Generic page wrapper of page metadata plus a list of items; no method here assigns the fields,
 * so a default-built instance reads null for both.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分页数据：pageInfo + entities
 */
public class BasePageEntity<T> implements Serializable {
    private PageInfoBean pageInfo;
    private List<T> entities;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public List<T> getEntities() {
        return entities;
    }
}

/*
 * Generic holder that pairs a list of items with a status object; toString prints only the list.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing it succeeds only if the list, its items and the status object are serializable too.
 */
public class BaseListEntity<T> implements Serializable {
    private List<T> entities;
    private BaseStatusEntity statusEntity;

    public List<T> getEntities() {
        return entities;
    }

    public void setEntities(List<T> entities) {
        this.entities = entities;
    }

    public BaseStatusEntity getStatusEntity() {
        return statusEntity;
    }

    public void setStatusEntity(BaseStatusEntity statusEntity) {
        this.statusEntity = statusEntity;
    }

    @Override
    public String toString() {
        return "BaseListEntity{" +
                "entities=" + entities +
                '}';
    }

}

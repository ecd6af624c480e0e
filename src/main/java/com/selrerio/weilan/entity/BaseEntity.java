/*
 * Generic response wrapper; it serializes only if the runtime object held in data is itself
 * Serializable, whatever T declares.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;

/**
 * 接口返回的基类：{"status":{"code":..,"message":..},"data":..}
 */
public class BaseEntity<T> implements Serializable {
    private BaseStatusEntity status;
    private T data;

    public BaseStatusEntity getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}

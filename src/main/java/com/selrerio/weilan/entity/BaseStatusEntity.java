/*
 * Response status with code and message as strings; compare code with equals, because
 * "200".equals(code) returns false instead of throwing when code is null.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;

/**
 * 接口返回的状态：code 为 "200" 时成功
 */
public class BaseStatusEntity implements Serializable {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

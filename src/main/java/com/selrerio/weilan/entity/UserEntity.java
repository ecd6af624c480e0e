/*
 * Holds the login reply, a token plus a User profile. It has no setters, so only reflection-based
 * parsing can fill it.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;

/**
 * 登录返回：token + 用户资料
 */
public class UserEntity implements Serializable {
    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}

/*
 * Wraps a single User object in a Serializable holder with a getter and a setter.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;

public class OtherUserEntity implements Serializable {
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}

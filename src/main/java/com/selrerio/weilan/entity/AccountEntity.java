/*
 * A selectable label made of a display name and a check flag; the constructor sets both, and
 * setCheck changes the selection on the same instance.
 */
package com.selrerio.weilan.entity;

/**
 * 评价标签
 */
public class AccountEntity {
    private boolean check;
    private String name;

    public AccountEntity(boolean check, String name) {
        this.check = check;
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Wraps a single phone number String with a getter and a setter.
 */
package com.selrerio.weilan.entity;

/**
 * 道路救援电话
 */
public class EmergencyPhoenEntity {
    private String tel;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}

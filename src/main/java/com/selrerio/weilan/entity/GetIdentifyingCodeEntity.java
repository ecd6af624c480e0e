/*
 * Carries one session id String, readable through its only getter and never set within this class.
 */
package com.selrerio.weilan.entity;

/**
 * 获取验证码返回的会话 id
 */
public class GetIdentifyingCodeEntity {
    private String PHPSESSID;

    public String getPHPSESSID() {
        return PHPSESSID;
    }
}

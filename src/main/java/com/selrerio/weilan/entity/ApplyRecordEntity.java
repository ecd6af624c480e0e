/*
 * A pile-build application record that carries a location and an apply time as plain strings, with
 * no parsing or checking here.
 */
package com.selrerio.weilan.entity;

/**
 * 建桩申请记录
 */
public class ApplyRecordEntity {
    private String location;
    private String applyTime;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
}

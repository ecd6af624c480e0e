/*
 * Holds one coupon as a mutable record of plain fields, with a getter and a setter for each and no
 * logic of its own.
 */
package com.selrerio.weilan.entity;

/**
 * 优惠券
 */
public class CouponEntity {
    private int couponId;
    private String name;
    /**
     * The amount is kept as a String, so any arithmetic needs parsing by the caller, and a value
     * that is not numeric is stored as given.
     */
    private String money;
    private String useCondition;
    private String endTime;
    /**
     * State is a bare int with no named values in this class; a new instance starts at 0 until
     * setState is called.
     */
    private int state;

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

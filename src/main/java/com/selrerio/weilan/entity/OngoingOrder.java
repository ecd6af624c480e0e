/*
 * Reports the user's unfinished charging order: how many there are, whether one is charging, its
 * record id and its power type.
 */
package com.selrerio.weilan.entity;

/**
 * 未完成的充电订单
 */
public class OngoingOrder {
    private int orderCount;
    private int ongoing; //1 正在充电
    /**
     * When no order exists, this keeps the default 0, which nothing here distinguishes from a real
     * id.
     */
    private int chargingRecordId;
    private int powerType; //3 直流 4 交流

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getOngoing() {
        return ongoing;
    }

    public void setOngoing(int ongoing) {
        this.ongoing = ongoing;
    }

    public int getChargingRecordId() {
        return chargingRecordId;
    }

    public void setChargingRecordId(int chargingRecordId) {
        this.chargingRecordId = chargingRecordId;
    }

    public int getPowerType() {
        return powerType;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }
}

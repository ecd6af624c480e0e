/*
 * Parcelable snapshot of a session in progress, with most readings stored as scaled ints that
 * callers divide to get real values. The nine fields go into and come out of a Parcel in one fixed
 * order, and chargingRecordId, declared last, is also written and read last.
 */
package com.selrerio.weilan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充电中实体类
 */
public class ChargingEntity implements Parcelable {
    /**
     * This class does no scaling: getters return the raw ints, so a money of 1250 stands for 12.5,
     * and a voltage of 2205 for 220.5, only once the caller divides.
     */
    private int powerPercent; //           电量百分比，实际：powerPercent/100.0
    private int battery; //            电池充电百分比，实际：battery/100.0
    private int money; //           当前花费，实际：money/100.0
    private int electricity; //           电量，实际：electricity/10.0
    private int voltage; //            当前电压，实际：voltage/10.0
    private String startTime; //        当前充电开始时间
    private int chargingTime; //        当前仅充电时间，单位:分钟
    /**
     * Only the codes listed here are documented; any other int passes through unchanged.
     */
    private int chargeState; // 设备充电状态  0--空闲 1--准备 2--充电 3--完成 4--错误
    private int chargingRecordId; //            充电记录id

    public int getChargingRecordId() {
        return chargingRecordId;
    }

    public void setChargingRecordId(int chargingRecordId) {
        this.chargingRecordId = chargingRecordId;
    }

    public int getPowerPercent() {
        return powerPercent;
    }

    public void setPowerPercent(int powerPercent) {
        this.powerPercent = powerPercent;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getElectricity() {
        return electricity;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Whole minutes as an int, unlike the long chargingTime of ChargingDetailEntity.
     */
    public int getChargingTime() {
        return chargingTime;
    }

    public void setChargingTime(int chargingTime) {
        this.chargingTime = chargingTime;
    }

    public int getChargeState() {
        return chargeState;
    }

    public void setChargeState(int chargeState) {
        this.chargeState = chargeState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.powerPercent);
        dest.writeInt(this.battery);
        dest.writeInt(this.money);
        dest.writeInt(this.electricity);
        dest.writeInt(this.voltage);
        dest.writeString(this.startTime);
        dest.writeInt(this.chargingTime);
        dest.writeInt(this.chargeState);
        dest.writeInt(this.chargingRecordId);
    }

    public ChargingEntity() {
    }

    /**
     * Mirrors writeToParcel call for call; reading in a different order would silently mix up the
     * int fields, since they all share one type.
     */
    protected ChargingEntity(Parcel in) {
        this.powerPercent = in.readInt();
        this.battery = in.readInt();
        this.money = in.readInt();
        this.electricity = in.readInt();
        this.voltage = in.readInt();
        this.startTime = in.readString();
        this.chargingTime = in.readInt();
        this.chargeState = in.readInt();
        this.chargingRecordId = in.readInt();
    }

    /**
     * Lets Android rebuild ChargingEntity objects from a Parcel and allocate arrays of them.
     */
    public static final Parcelable.Creator<ChargingEntity> CREATOR = new Parcelable.Creator<ChargingEntity>() {
        @Override
        public ChargingEntity createFromParcel(Parcel source) {
            return new ChargingEntity(source);
        }

        @Override
        public ChargingEntity[] newArray(int size) {
            return new ChargingEntity[size];
        }
    };
}

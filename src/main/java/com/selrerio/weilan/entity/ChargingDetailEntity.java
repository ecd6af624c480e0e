/*
 * Parcelable record of one charging session's details: station and pile, fees and totals, start
 * and end times, state, live readings, and order and share data, mostly kept as strings.
 * writeToParcel and the Parcel constructor carry all 28 values in one fixed order, so a new field
 * must be added at the same position in both.
 */
package com.selrerio.weilan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充电详情实体
 */
public class ChargingDetailEntity implements Parcelable {
    /**
     * The station and pile identity fields come first, both in declaration order and in the Parcel
     * order.
     */
    private String chargingStationId; //            充电站id
    private String totalMoney; //充电总费用
    private String battery; //           充电度数
    private String chargingStationName; //               充电站名称
    private String chargingPileName; //              充电桩名称
    private String address;

    /**
     * couponMoney has no setter, so in this class it is set only by the Parcel constructor.
     */
    public String getCouponMoney() {
        return couponMoney;
    }

    /**
     * A long, unlike the int chargingTime of ChargingEntity, and written with writeLong so the
     * Parcel reads it back as a long.
     */
    public long getChargingTime() {
        return chargingTime;
    }

    public void setChargingTime(long chargingTime) {
        this.chargingTime = chargingTime;
    }

    private long chargingTime; //            充电用时
    private String couponMoney;
    private String electricityFee; //           电费
    private String serviceFee; //           服务费
    private String parkingFee; //           停车费
    private String startTime; //            开始充电时间
    private String endTime; //              结束充电时间
    /**
     * Held as an int and parcelled with writeInt and readInt, so changing its type means changing
     * both calls.
     */
    private int chargeState; // 设备充电状态  0--空闲 1--准备 2--充电 3--完成 4--错误
    private String connectorId; // 充电id
    private String chargingMoney; //充电产生费用
    private String shareImg;
    private String discountMoney; //优惠金额
    private String serviceMoney;
    private String surplusTime; //估计充满时间
    private String orderId;
    private String orderSn;
    private String shareUrl;
    /**
     * powerPercent, electricity and voltage are strings here, while ChargingEntity keeps the same
     * names as scaled ints.
     */
    private String powerPercent; //电量百分比
    private String electricity;
    private String voltage;
    /**
     * batteryVoltage and batteryTemperature have getters but no setters, so only the Parcel
     * constructor assigns them here.
     */
    private String batteryVoltage; // 当前电压
    private String batteryTemperature; //当前温度



    public String getBatteryTemperature() {
        return batteryTemperature;
    }


    public String getBatteryVoltage() {
        return batteryVoltage;
    }


    public String getChargingStationId() {
        return chargingStationId;
    }

    public void setChargingStationId(String chargingStationId) {
        this.chargingStationId = chargingStationId;
    }

    /**
     * An alias for totalMoney: getMoney and getTotalMoney return the same field, and setMoney and
     * setTotalMoney overwrite it alike.
     */
    public String getMoney() {
        return totalMoney;
    }

    public void setMoney(String money) {
        this.totalMoney = money;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getChargingStationName() {
        return chargingStationName;
    }

    public void setChargingStationName(String chargingStationName) {
        this.chargingStationName = chargingStationName;
    }

    public String getChargingPileName() {
        return chargingPileName;
    }

    public void setChargingPileName(String chargingPileName) {
        this.chargingPileName = chargingPileName;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getElectricityFee() {
        return electricityFee;
    }

    public void setElectricityFee(String electricityFee) {
        this.electricityFee = electricityFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getParkingFee() {
        return parkingFee;
    }

    public void setParkingFee(String parkingFee) {
        this.parkingFee = parkingFee;
    }

    /**
     * startTime and endTime are stored as strings exactly as set; no time parsing happens here.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the raw state code listed at the field; nothing limits it to those five values.
     */
    public int getChargeState() {
        return chargeState;
    }

    public void setChargeState(int chargeState) {
        this.chargeState = chargeState;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    /**
     * Returned as the raw string; no parsing happens here.
     */
    public String getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }

    @Override
    public int describeContents() {
        // 0 means nothing in this object is a file descriptor.
        return 0;
    }

    /**
     * The same field as getMoney.
     */
    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getChargingMoney() {
        return chargingMoney;
    }

    public void setChargingMoney(String chargingMoney) {
        this.chargingMoney = chargingMoney;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    /**
     * Writes 28 values. The order, which places chargingTime after chargingMoney rather than where
     * it is declared, must match the Parcel constructor exactly, or every later read picks up the
     * wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chargingStationId);
        dest.writeString(this.totalMoney);
        dest.writeString(this.battery);
        dest.writeString(this.chargingStationName);
        dest.writeString(this.chargingPileName);
        dest.writeString(this.address);
        dest.writeString(this.electricityFee);
        dest.writeString(this.serviceFee);
        dest.writeString(this.parkingFee);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        // The only writeInt; readInt mirrors it at the same position in the constructor.
        dest.writeInt(this.chargeState);
        dest.writeString(this.connectorId);
        dest.writeString(this.chargingMoney);
        // Written as a long between chargingMoney and couponMoney; the constructor reads it with
        // readLong at the same position.
        dest.writeLong(this.chargingTime);
        dest.writeString(this.couponMoney);
        dest.writeString(this.shareImg);
        dest.writeString(this.discountMoney);
        dest.writeString(this.serviceMoney);
        dest.writeString(this.surplusTime);
        dest.writeString(this.orderId);
        dest.writeString(this.orderSn);
        dest.writeString(this.shareUrl);
        dest.writeString(this.powerPercent);
        dest.writeString(this.electricity);
        dest.writeString(this.voltage);
        dest.writeString(this.batteryVoltage);
        // This is the last value written, so a new field added after it must be read after
        // batteryTemperature in the constructor.
        dest.writeString(this.batteryTemperature);
    }

    /**
     * Empty constructor for building an instance and filling it through setters.
     */
    public ChargingDetailEntity() {
    }

    /**
     * Reads back in the same order that writeToParcel used; strings written as null come back as
     * null.
     */
    protected ChargingDetailEntity(Parcel in) {
        this.chargingStationId = in.readString();
        this.totalMoney = in.readString();
        this.battery = in.readString();
        this.chargingStationName = in.readString();
        this.chargingPileName = in.readString();
        this.address = in.readString();
        this.electricityFee = in.readString();
        this.serviceFee = in.readString();
        this.parkingFee = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        // This readInt pairs with the writeInt of chargeState; a type mismatch here would shift
        // every later field.
        this.chargeState = in.readInt();
        this.connectorId = in.readString();
        this.chargingMoney = in.readString();
        this.chargingTime = in.readLong();
        this.couponMoney = in.readString();
        this.shareImg = in.readString();
        this.discountMoney = in.readString();
        this.serviceMoney = in.readString();
        this.surplusTime = in.readString();
        this.orderId = in.readString();
        this.orderSn = in.readString();
        this.shareUrl = in.readString();
        this.powerPercent = in.readString();
        this.electricity = in.readString();
        this.voltage = in.readString();
        this.batteryVoltage = in.readString();
        this.batteryTemperature = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an entity, for example when it is read from an
     * Intent extra, and newArray for typed arrays.
     */
    public static final Creator<ChargingDetailEntity> CREATOR = new Creator<ChargingDetailEntity>() {
        @Override
        public ChargingDetailEntity createFromParcel(Parcel source) {
            return new ChargingDetailEntity(source);
        }

        @Override
        public ChargingDetailEntity[] newArray(int size) {
            // newArray only allocates, and every slot starts as null.
            return new ChargingDetailEntity[size];
        }
    };

    /**
     * powerPercent, electricity and voltage round-trip through the Parcel as strings, near the end
     * of the order.
     */
    public String getPowerPercent() {
        return powerPercent;
    }

    public void setPowerPercent(String powerPercent) {
        this.powerPercent = powerPercent;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }
}

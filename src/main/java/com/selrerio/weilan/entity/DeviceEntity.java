/*
 * A Parcelable record of one charging point, made of twelve string fields: name, address, fees,
 * service hours, id, status, power type and charging parameters. Android can pass it between
 * components inside a Parcel. writeToParcel flattens the fields in a fixed order. The protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order to rebuild an
 * equal copy. Apart from that, it is plain getters, setters and a toString.
 */
package com.selrerio.weilan.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a String, so a Parcel round trip only needs writeString and readString. A null
 * field survives as null.
 */
public class DeviceEntity implements Parcelable {

    private String chargingPileName;
    private String address;
    private String cp;
    private String electricityFee;
    private String parkingFee;
    private String serviceFee;
    private String serviceTime;
    private String chargingPileId;
    private String state; //充电状态
    private String powerType; //功率类型  快充、慢充等
    private String chargingParam;//充电参数 列： 11kw/250V
    /**
     * stateStr is stored apart from state, and neither setter updates the other. Callers must keep
     * the two consistent themselves.
     */
    private String stateStr; //空闲、工作中、等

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

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getElectricityFee() {
        return electricityFee;
    }

    public void setElectricityFee(String electricityFee) {
        this.electricityFee = electricityFee;
    }

    public String getParkingFee() {
        return parkingFee;
    }

    public void setParkingFee(String parkingFee) {
        this.parkingFee = parkingFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getChargingPileId() {
        return chargingPileId;
    }

    public void setChargingPileId(String chargingPileId) {
        this.chargingPileId = chargingPileId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPowerType() {
        return powerType;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public String getChargingParam() {
        return chargingParam;
    }

    public void setChargingParam(String chargingParam) {
        this.chargingParam = chargingParam;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    /**
     * This returns 0 because only strings are written, and the contents carry no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chargingPileName);
        dest.writeString(this.address);
        dest.writeString(this.cp);
        dest.writeString(this.electricityFee);
        dest.writeString(this.parkingFee);
        dest.writeString(this.serviceFee);
        dest.writeString(this.serviceTime);
        dest.writeString(this.chargingPileId);
        dest.writeString(this.state);
        dest.writeString(this.powerType);
        dest.writeString(this.chargingParam);
        dest.writeString(this.stateStr);
    }

    /**
     * An explicit no-argument constructor is needed because declaring the Parcel constructor stops
     * Java from supplying a default one. Without it, code that builds an empty entity and then
     * calls the setters would not compile.
     */
    public DeviceEntity() {
    }

    /**
     * This mirrors writeToParcel one field at a time. For example, the fourth readString fills
     * electricityFee because electricityFee was the fourth string written.
     */
    protected DeviceEntity(Parcel in) {
        this.chargingPileName = in.readString();
        this.address = in.readString();
        this.cp = in.readString();
        this.electricityFee = in.readString();
        this.parkingFee = in.readString();
        this.serviceFee = in.readString();
        this.serviceTime = in.readString();
        this.chargingPileId = in.readString();
        this.state = in.readString();
        this.powerType = in.readString();
        this.chargingParam = in.readString();
        this.stateStr = in.readString();
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelable objects, so it must keep
     * this name and stay public static final.
     */
    public static final Creator<DeviceEntity> CREATOR = new Creator<DeviceEntity>() {
        @Override
        public DeviceEntity createFromParcel(Parcel source) {
            return new DeviceEntity(source);
        }

        @Override
        public DeviceEntity[] newArray(int size) {
            // This only allocates an array of the requested size. Its slots stay null until they
            // are filled by createFromParcel.
            return new DeviceEntity[size];
        }
    };

    /**
     * Unlike writeToParcel, this only reads the fields, listing all twelve in declaration order
     * with string values quoted.
     */
    @Override
    public String toString() {
        return "DeviceEntity{" +
                "chargingPileName='" + chargingPileName + '\'' +
                ", address='" + address + '\'' +
                ", cp='" + cp + '\'' +
                ", electricityFee='" + electricityFee + '\'' +
                ", parkingFee='" + parkingFee + '\'' +
                ", serviceFee='" + serviceFee + '\'' +
                ", serviceTime='" + serviceTime + '\'' +
                ", chargingPileId='" + chargingPileId + '\'' +
                ", state='" + state + '\'' +
                ", powerType='" + powerType + '\'' +
                ", chargingParam='" + chargingParam + '\'' +
                ", stateStr='" + stateStr + '\'' +
                '}';
    }
}

/*
 * Holds one collected charging station as mutable fields with getters and setters: its id, name,
 * address, picture list, coordinates and a collect flag.
 */
package com.selrerio.weilan.entity;

import java.util.List;

/**
 * 收藏的充电站
 */
public class MyCollectionEntity {
    private int chargingStationId;
    private String chargingStationName;
    private String chargingStationAddr;
    /**
     * The picture list is stored and returned by reference, so it may be null or empty, and edits
     * made through the getter change this object.
     */
    private List<String> pic;
    /**
     * Latitude and longitude are Strings, so any map code must parse them into numbers; a null or
     * malformed value is not caught here.
     */
    private String lat;
    private String lng;
    /**
     * A plain int flag with no values defined in this class; it starts at 0.
     */
    private int isCollect;

    public int getChargingStationId() {
        return chargingStationId;
    }

    public void setChargingStationId(int chargingStationId) {
        this.chargingStationId = chargingStationId;
    }

    public String getChargingStationName() {
        return chargingStationName;
    }

    public void setChargingStationName(String chargingStationName) {
        this.chargingStationName = chargingStationName;
    }

    public String getChargingStationAddr() {
        return chargingStationAddr;
    }

    public void setChargingStationAddr(String chargingStationAddr) {
        this.chargingStationAddr = chargingStationAddr;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}

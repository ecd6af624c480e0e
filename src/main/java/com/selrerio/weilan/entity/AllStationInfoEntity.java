/*
 * Map marker data for one station: an int id, coordinates kept as strings, and a select flag that
 * callers can change through the setters.
 */
package com.selrerio.weilan.entity;

/**
 * 地图上的充电站点：id 和经纬度
 */
public class AllStationInfoEntity {
    private int chargingStationId;
    /**
     * The coordinates are text, so they need parsing before numeric use, for example with
     * Double.parseDouble, which throws on null or non-numeric text.
     */
    private String lat;
    private String lng;
    private boolean select;

    public int getChargingStationId() {
        return chargingStationId;
    }

    public void setChargingStationId(int chargingStationId) {
        this.chargingStationId = chargingStationId;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

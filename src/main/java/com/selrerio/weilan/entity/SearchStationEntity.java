/*
 * Holds one station in a search result: its id, name, address, String coordinates and a charging
 * pile summary.
 */
package com.selrerio.weilan.entity;

/**
 * 充电站列表的一项
 */
public class SearchStationEntity {
    private int chargingStationId;
    private String chargingStationName;
    private String chargingStationAddr;
    /**
     * Coordinates are Strings, as in MyCollectionEntity, and must be parsed before any distance
     * math; a null or malformed value is not handled here.
     */
    private String lat;
    private String lng;
    /**
     * The pile data uses the nested ChargingStationEntity.ChargingPileBean type, so a value taken
     * from a station detail object can be assigned here without conversion.
     */
    private ChargingStationEntity.ChargingPileBean chargingPile;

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

    public ChargingStationEntity.ChargingPileBean getChargingPile() {
        return chargingPile;
    }

    public void setChargingPile(ChargingStationEntity.ChargingPileBean chargingPile) {
        this.chargingPile = chargingPile;
    }
}

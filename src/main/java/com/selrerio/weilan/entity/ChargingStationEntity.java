/*
 * Full detail for one charging station: identity, address, coordinates, distance, fees, pictures,
 * service details, contact, the isCollection flag and pile availability. Pile availability is
 * nested as a ChargingPileBean with a quick and a slow ChargeBean, each holding a free count and a
 * total count. All three classes are Serializable, so the object can pass through Java
 * serialization as one tree.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 充电站详情
 */
public class ChargingStationEntity implements Serializable {
    private int chargingStationId;
    private String chargingStationName;
    private String chargingStationAddr;
    /**
     * The coordinates and the distance are strings; convert them with Double.parseDouble before
     * any math, which throws on null or non-numeric text.
     */
    private String lat;
    private String lng;
    private String distance;
    private ChargingPileBean chargingPile;
    /**
     * The fees are text as well and are stored without any format check.
     */
    private String electricityFee;
    private String serviceFee;
    private String parkingFee;
    private String shareUrl;
    /**
     * pic is declared as List, so serialization succeeds only when the runtime list is
     * Serializable, as an ArrayList is; the list may also be null or empty.
     */
    private List<String> pic;
    private String payWay;
    private String serviceTime;
    private String operatorName;
    private String desc;
    private String serviceTel;
    /**
     * isCollection is an int, not a boolean, and reads 0 when unset.
     */
    private int isCollection;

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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public ChargingPileBean getChargingPile() {
        return chargingPile;
    }

    public void setChargingPile(ChargingPileBean chargingPile) {
        this.chargingPile = chargingPile;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    /**
     * quickCharge and slowCharge are separate references and either may be null when not set, so
     * check before reading the counts.
     */
    public static class ChargingPileBean implements Serializable {
        private ChargeBean quickCharge;
        private ChargeBean slowCharge;

        public ChargeBean getQuickCharge() {
            return quickCharge;
        }

        public void setQuickCharge(ChargeBean quickCharge) {
            this.quickCharge = quickCharge;
        }

        public ChargeBean getSlowCharge() {
            return slowCharge;
        }

        public void setSlowCharge(ChargeBean slowCharge) {
            this.slowCharge = slowCharge;
        }
    }

    /**
     * free and total are independent ints; nothing enforces free <= total, so free 3 with total 2
     * is stored as given.
     */
    public static class ChargeBean implements Serializable {
        private int free;
        private int total;

        public int getFree() {
            return free;
        }

        public void setFree(int free) {
            this.free = free;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}

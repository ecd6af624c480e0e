/*
 * Pairs a charging connector's status code with the charging record attached to it, and prints
 * both through toString. The nested ChargingRecordEntity is a plain holder for one session's
 * station, pile, fees, times and ids. Fees, money, battery and times are kept as strings; only the
 * ids and chargingTime are ints. getChargingRecord returns null until a record has been set.
 */
package com.selrerio.weilan.entity;

public class StationStatusEntity {
    /**
     * An int code that this class never interprets; it stays 0 until set.
     */
    private int connectorStatus;
    /**
     * Stored by reference: the getter returns the same instance the setter received, so edits to
     * that record show through this object.
     */
    private ChargingRecordEntity chargingRecord;

    public int getConnectorStatus() {
        return connectorStatus;
    }

    public void setConnectorStatus(int connectorStatus) {
        this.connectorStatus = connectorStatus;
    }

    public ChargingRecordEntity getChargingRecord() {
        return chargingRecord;
    }

    public void setChargingRecord(ChargingRecordEntity chargingRecord) {
        this.chargingRecord = chargingRecord;
    }
    /**
     * String concatenation renders a null record as the text null instead of throwing; otherwise
     * it calls the record's own toString.
     */
    @Override
    public String toString() {
        return "StationStatusEntity{" +
                "connectorStatus=" + connectorStatus +
                ", chargingRecord=" + chargingRecord +
                '}';
    }

    /**
     * Static nested, so a record can exist apart from any StationStatusEntity and can be shared
     * between them.
     */
    public static class ChargingRecordEntity {
        private String chargingStationName;
        private String chargingPileName;
        /**
         * The fee, money and battery values are strings, so any arithmetic on them needs the
         * caller to parse them first.
         */
        private String electricityFee;
        private String serviceFee;
        private String parkingFee;
        /**
         * Start and end times are strings while chargingTime is an int, and nothing in this class
         * derives one from the others.
         */
        private String endTime;
        private String address;
        private int chargingStationId;
        private String money;
        private String battery;
        private String startTime;
        /**
         * chargingTime and both ids are ints that stay 0 until their setters are called.
         */
        private int chargingTime;
        private String chargeState;
        private int chargingRecordId;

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

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getChargingStationId() {
            return chargingStationId;
        }

        public void setChargingStationId(int chargingStationId) {
            this.chargingStationId = chargingStationId;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getBattery() {
            return battery;
        }

        public void setBattery(String battery) {
            this.battery = battery;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getChargingTime() {
            return chargingTime;
        }

        public void setChargingTime(int chargingTime) {
            this.chargingTime = chargingTime;
        }

        public String getChargeState() {
            return chargeState;
        }

        public void setChargeState(String chargeState) {
            this.chargeState = chargeState;
        }

        public int getChargingRecordId() {
            return chargingRecordId;
        }

        public void setChargingRecordId(int chargingRecordId) {
            this.chargingRecordId = chargingRecordId;
        }

        /**
         * Prints every field; string fields appear in single quotes, and a null string prints as
         * null.
         */
        @Override
        public String toString() {
            return "ChargingRecordEntity{" +
                    "chargingStationName='" + chargingStationName + '\'' +
                    ", chargingPileName='" + chargingPileName + '\'' +
                    ", electricityFee='" + electricityFee + '\'' +
                    ", serviceFee='" + serviceFee + '\'' +
                    ", parkingFee='" + parkingFee + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", address='" + address + '\'' +
                    ", chargingStationId=" + chargingStationId +
                    ", money='" + money + '\'' +
                    ", battery='" + battery + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", chargingTime=" + chargingTime +
                    ", chargeState='" + chargeState + '\'' +
                    ", chargingRecordId='" + chargingRecordId + '\'' +
                    '}';
        }
    }
}

/*
 * A paged list of charging orders: page metadata plus EntitiesBean items, each tying a record id
 * to station and pile names, a state, a power type, money, battery and a start time. Every value
 * except the id is text, so any numeric use needs parsing first.
 */
package com.selrerio.weilan.entity;

import java.util.List;

/**
 * 充电订单列表（分页）
 */
public class ChargingListEntity {
    private PageInfoBean pageInfo;
    private List<EntitiesBean> entities;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<EntitiesBean> getEntities() {
        return entities;
    }

    public void setEntities(List<EntitiesBean> entities) {
        this.entities = entities;
    }

    public static class EntitiesBean {
        /**
         * chargingRecordId is the only numeric field and reads 0 when unset, so a 0 cannot be told
         * apart from a missing id.
         */
        private int chargingRecordId;
        /**
         * state and powerType are free text; nothing here limits them to a fixed set of values.
         */
        private String state;
        private String powerType;
        /**
         * money and battery are strings: Double.parseDouble("12.50") gives 12.5, while null or
         * empty text throws before any arithmetic happens.
         */
        private String money;
        private String battery;
        private String chargingStationName;
        private String chargingPileName;
        private String startTime;

        public int getChargingRecordId() {
            return chargingRecordId;
        }

        public void setChargingRecordId(int chargingRecordId) {
            this.chargingRecordId = chargingRecordId;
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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}

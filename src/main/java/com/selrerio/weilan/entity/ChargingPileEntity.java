/*
 * Charging connector entry that sorts by firstLetter, ignoring case, and then by number in
 * ascending order; the other fields take no part in the ordering.
 */
package com.selrerio.weilan.entity;

public class ChargingPileEntity implements Comparable<ChargingPileEntity> {
    /**
     * Starts as an empty string rather than null.
     */
    private String chargingPileName = "";
    private String connectorId;  //充电枪id
    private int state; //0 空闲 1被占用 2故障
    private int powerType;
    private String chargingParam;
    private int isBooking;    //是否可以预约
    private String equipmentId; //设备id
    private String stateStr;
    private int number;
    private String power;

    /**
     * pinyin and firstLetter default to "" so compareTo works before setFirstLetter is called, and
     * an empty firstLetter sorts before any non-empty one. pinyin itself is never used in
     * ordering.
     */
    private String pinyin = "";
    private String firstLetter = "";

    public String getChargingPileName() {
        return chargingPileName;
    }

    public void setChargingPileName(String chargingPileName) {
        this.chargingPileName = chargingPileName;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPowerType() {
        return powerType;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public String getChargingParam() {
        return chargingParam;
    }

    public void setChargingParam(String chargingParam) {
        this.chargingParam = chargingParam;
    }

    public int getIsBooking() {
        return isBooking;
    }

    public void setIsBooking(int isBooking) {
        this.isBooking = isBooking;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Passing null here makes compareTo throw NullPointerException on either side of a comparison.
     */
    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * The secondary sort key.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    /**
     * Returns exactly -1, 0 or 1 from the number step, but any signed int from the letter step.
     */
    @Override
    public int compareTo(ChargingPileEntity another) {
        // Letters decide first: "b" against "A" compares 'b' with 'a' and gives a positive result,
        // so the "b" entry sorts after the "A" entry.
        int rangeState = this.firstLetter.compareToIgnoreCase(another.getFirstLetter());
        // With the same letter, number breaks the tie: 3 against 5 gives -1, so entry 3 comes
        // first, and equal numbers give 0.
        if (rangeState == 0) {
            if (this.number > another.getNumber()) {
                return 1;
            } else if (this.number < another.getNumber()) {
                return -1;
            } else {
                return 0;
            }
        } else {
            return rangeState;
        }
    }
}

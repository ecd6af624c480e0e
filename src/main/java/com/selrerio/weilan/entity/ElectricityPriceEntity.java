/*
 * Holds one electricity price band: the price text, a first-entry flag, and a start and end time.
 * The time setters take a whole hour as an int and store it as "HH:00" text. The getters then
 * return that formatted string.
 */
package com.selrerio.weilan.entity;

public class ElectricityPriceEntity {
    private String electricityPrice;
    private boolean isFirst;
    private String startTime;
    private String endTime;

    public String getElectricityPrice() {
        return electricityPrice;
    }

    public void setElectricityPrice(String electricityPrice) {
        this.electricityPrice = electricityPrice;
    }

    /**
     * The getter is isFirst and the setter is setFirst, so the boolean is read and written under
     * different method names from the field.
     */
    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * The hour is padded only when it is below 10. An input of 7 stores "07:00", and 18 stores
     * "18:00". The minutes are always ":00".
     */
    public void setStartTime(int startTime) {
        if (startTime < 10)
            this.startTime = "0" + startTime + ":00";
        else
            this.startTime = startTime + ":00";
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * This is the same formatting as setStartTime. For example, 9 becomes "09:00", and 23 becomes
     * "23:00".
     */
    public void setEndTime(int endTime) {
        if (endTime < 10)
            this.endTime = "0" + endTime + ":00";
        else
            this.endTime = endTime + ":00";
    }

    @Override
    public String toString() {
        return "ElectricityPriceEntity{" +
                "electricityPrice='" + electricityPrice + '\'' +
                ", isFirst=" + isFirst +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}

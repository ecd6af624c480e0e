/*
 * Describes one car model offered in shopping guidance: a String id, a name, a guide price, a
 * picture and a level class. Every field is text and stays null until its setter runs.
 */
package com.selrerio.weilan.entity;

/**
 * 导购的车型
 */
public class ShoppingGuideEntity {
    private String carId;
    private String carName;
    /**
     * The price is kept as received text, so a caller that compares prices must parse it first.
     */
    private String price;//厂商指导价
    private String picture;
    private String level;//级别

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}

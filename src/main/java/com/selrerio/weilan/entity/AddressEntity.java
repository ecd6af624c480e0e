/*
 * A serializable place value that pairs a coordinate with a title and a text line, so the whole
 * object can be passed through Java serialization.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;

/**
 * 地址：经纬度、名称、详细地址
 */
public class AddressEntity implements Serializable {
    /**
     * Both coordinates are double and the constructor takes longitude first: new
     * AddressEntity(116.4, 39.9, t, s) stores longitude 116.4, and swapping the two arguments
     * still compiles with no error.
     */
    private double longitude;
    private double latitude;
    private String title;
    private String text;

    public AddressEntity(double longitude, double latitude, String title, String text) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = title;
        this.text = text;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Holds one dealer's name, address, phone and price as plain mutable fields, each with a getter
 * and a setter.
 */
package com.selrerio.weilan.entity;

/**
 * 经销商
 */
public class DealerEntity {
    private int id;
    private String name;//经销商名称
    private String address;//地址
    private String phone;//电话
    /**
     * Price is a String, so it can carry text that is not a number, and this class never parses
     * it.
     */
    private String price;//报价

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

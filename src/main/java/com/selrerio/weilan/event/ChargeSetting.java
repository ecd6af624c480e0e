/*
 * Carries one charging option: an id string, an int type and a display name. It is filled through
 * setters and defaults to null and 0.
 */
package com.selrerio.weilan.event;

/**
 * 充电方式设置：方式、参数、名称
 */
public class ChargeSetting {
    private String itemId;
    private int itemType;
    private String itemName;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}

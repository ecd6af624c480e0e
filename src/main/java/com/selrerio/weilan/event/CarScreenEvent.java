/*
 * Holds the filter criteria chosen on the screening page: a model keyword, a price range in units
 * of ten thousand and a car type. The constructor fixes all four values, and there are no setters.
 */
package com.selrerio.weilan.event;

/**
 * 导购的筛选条件（筛选页确定后发出）
 */
public class CarScreenEvent {
    private String carName;//车型关键字
    private int minPrice;//最低价（万）
    private int maxPrice;//最高价（万）
    private String carType;//车型类别

    /**
     * Values are stored as given. Nothing checks minPrice against maxPrice or checks the strings
     * for null.
     */
    public CarScreenEvent(String carName, int minPrice, int maxPrice, String carType) {
        this.carName = carName;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.carType = carType;
    }

    public String getCarName() {
        return carName;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public String getCarType() {
        return carType;
    }
}

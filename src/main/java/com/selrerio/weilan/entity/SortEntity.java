/*
 * Groups a list of CarEntity items under one name. The getter returns the stored list itself, not
 * a copy, and both fields are null until set.
 */
package com.selrerio.weilan.entity;

import java.util.ArrayList;

public class SortEntity {
    private String name;
    private ArrayList<CarEntity> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CarEntity> getData() {
        return data;
    }

    public void setData(ArrayList<CarEntity> data) {
        this.data = data;
    }

}

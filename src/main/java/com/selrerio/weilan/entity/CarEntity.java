/*
 * A serializable car model record: a numeric id and type plus text fields, each exposed through a
 * plain getter and setter with no checks.
 */
package com.selrerio.weilan.entity;

import java.io.Serializable;

public class CarEntity implements Serializable {
    /**
     * id and type are primitive ints, so an unset value reads 0 and cannot be told apart from a
     * real 0.
     */
    private int id;
    private String name;
    private String logo;
    private String postNum;
    private int type;
    /**
     * sortLetters is stored as given; nothing here derives it from name, so it stays null until it
     * is set.
     */
    private String sortLetters;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPostNum() {
        return postNum;
    }

    public void setPostNum(String postNum) {
        this.postNum = postNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

}

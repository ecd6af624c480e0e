/*
 * Maps a row's name to an item type for a multi-type list. Seven fixed names give type 1, an empty
 * name gives 2, and any other name gives 0.
 */
package com.selrerio.weilan.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TempEntity implements MultiItemEntity {
    private String name;
    public TempEntity(String s) {
        this.name = s;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The name must be non-null, because switching on a null String throws NullPointerException.
     */
    @Override
    public int getItemType() {
        int type = 0;
        switch (getName()) {
            case "内部配置":
                type = 1;
                break;
            case "外部配置":
                type = 1;
                break;
            case "底盘转向":
                type = 1;
                break;
            case "车轮制动":
                type = 1;
                break;
            case "基本参数":
                type = 1;
                break;
            case "电动机":
                type = 1;
                break;
            case "车身":
                type = 1;
                break;
            // Matches only an exactly empty name; a name made of whitespace falls through to 0.
            case "":
                type = 2;
                break;
        }
        return type;
    }
}

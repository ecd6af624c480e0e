/*
 * Holds one string, orderStr, read and written through two overloads that share its name.
 */
package com.selrerio.weilan.entity;

public class KeyEntity {
    String orderStr;
    /**
     * The getter and setter share the field's name rather than using get/set prefixes.
     */
    public String  orderStr() {
        return orderStr;
    }
    public void orderStr(String str){
        orderStr=str;
    }
}

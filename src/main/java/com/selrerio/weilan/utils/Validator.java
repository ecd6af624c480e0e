/*
 * Checks user input. A phone number must be exactly 11 digits starting with 1, because matches
 * tests the whole string, and a password must be 6 to 20 characters long. Both checks reject null.
 */
package com.selrerio.weilan.utils;

/**
 * 输入校验
 */
public class Validator {

    /**
     * 11 位手机号
     */
    public static boolean isValidContact(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 6-20 位密码
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }
}

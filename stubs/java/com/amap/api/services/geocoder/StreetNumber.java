// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.services.geocoder;

/**
 * 逆地理编码得到的门牌号.
 */
public class StreetNumber {
    private final String number;

    public StreetNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}

// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * 地理编码得到的一个位置.
 */
public class GeocodeAddress {
    private final LatLonPoint latLonPoint;
    private final String adcode;

    public GeocodeAddress(LatLonPoint latLonPoint, String adcode) {
        this.latLonPoint = latLonPoint;
        this.adcode = adcode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getAdcode() {
        return adcode;
    }
}

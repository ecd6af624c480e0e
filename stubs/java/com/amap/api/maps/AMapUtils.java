// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * 地图工具.
 */
public class AMapUtils {

    /** 两点间的大圆距离 (haversine, 地球半径 6371 km), 单位米. */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(a))));
    }
}

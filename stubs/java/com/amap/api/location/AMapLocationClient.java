// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceData;

/**
 * 定位客户端. 每次 startLocation 在主线程上向监听器送出一个位置, 取自 Java 系统属性
 * weilan.lat / weilan.lng / weilan.city (默认 31.2304 / 121.4737 / 上海市); 城市码与地址取自
 * 替身的地点数据 (该城市中最近的地点). weilan.locationError 设为非 0 的错误码时, 送出的是
 * 带该错误码的失败结果. stopLocation 与 onDestroy 撤回尚未送出的结果.
 */
public class AMapLocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    /**
     * The option is dropped here, while the AMap SDK applies it (for example its location mode)
     * when locating.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the AMap SDK, no real positioning happens. The result is built when startLocation is
     * called, not when it is delivered.
     */
    public void startLocation() {
        final AMapLocation location = readSetting();
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation readSetting() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        int error = Integer.getInteger("weilan.locationError", 0);
        if (error != 0) {
            location.setErrorCode(error);
            location.setErrorInfo("定位失败 (weilan.locationError=" + error + ")");
            return location;
        }
        double lat = Double.parseDouble(System.getProperty("weilan.lat", "31.2304"));
        double lng = Double.parseDouble(System.getProperty("weilan.lng", "121.4737"));
        String city = System.getProperty("weilan.city", "上海市");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(30);
        location.setCity(city);
        location.setAddress(city);
        PlaceData.Place nearest = null;
        for (PlaceData.Place place : PlaceData.all()) {
            if (PlaceData.inCity(place, city) && (nearest == null
                    || PlaceData.distance(place, lat, lng) < PlaceData.distance(nearest, lat, lng))) {
                nearest = place;
            }
        }
        if (nearest != null) {
            location.setCityCode(nearest.citycode);
            location.setAddress(PlaceData.fullAddress(nearest));
        }
        return location;
    }
}

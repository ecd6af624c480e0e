// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.location;

/**
 * 定位结果回调, 在主线程上调用.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

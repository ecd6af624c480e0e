// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * 经纬度与屏幕像素的换算, 取自创建时的镜头: 镜头中心在屏幕中心, 每度 256 * 2^zoom / 360 像素,
 * 经度向右、纬度向上线性变化 (不做墨卡托投影, 不考虑旋转).
 */
public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double pixelsPerDegree;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.pixelsPerDegree = 256 * Math.pow(2, camera.zoom) / 360;
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = width / 2.0 + (latLng.longitude - camera.target.longitude) * pixelsPerDegree;
        double y = height / 2.0 - (latLng.latitude - camera.target.latitude) * pixelsPerDegree;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double lng = camera.target.longitude + (point.x - width / 2.0) / pixelsPerDegree;
        double lat = camera.target.latitude - (point.y - height / 2.0) / pixelsPerDegree;
        return new LatLng(lat, lng);
    }
}

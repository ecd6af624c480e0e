/*
 * Map events for a listener: camera moves and their end, map taps, and marker or info-window taps
 * that carry the marker's MapMarkerHelper.MarkerInfo.
 */
package com.selrerio.weilan.callback;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.selrerio.weilan.utils.MapMarkerHelper;

/**
 * 地图监听类
 */
public interface MapListener {
    void onCameraChange(CameraPosition cameraPos);

    void onMarkerClick(Marker marker, MapMarkerHelper.MarkerInfo info);

    void onMapClick();

    void onCameraChangeFinish(CameraPosition cameraPos);

    void onInfoWindowClick(Marker marker, MapMarkerHelper.MarkerInfo info);
}

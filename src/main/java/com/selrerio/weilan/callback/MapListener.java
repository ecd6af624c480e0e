package com.selrerio.weilan.callback;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.selrerio.weilan.utils.MapUtils;

/**
 * 地图监听类
 */
public interface MapListener {
    void onCameraChange(CameraPosition cameraPos);

    void onMarkerClick(Marker marker, MapUtils.MarkerInfo info);

    void onMapClick();

    void onCameraChangeFinish(CameraPosition cameraPos);

    void onInfoWindowClick(Marker marker, MapUtils.MarkerInfo info);
}

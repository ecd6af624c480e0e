// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 地图. 不绘制, 但状态是真的: 镜头、标记、监听器、定位层.
 * moveCamera / animateCamera 立即改变镜头, 再在主线程上依次通知 onCameraChange 与
 * onCameraChangeFinish. clickMarker / clickInfoWindow / clickMap / dragMap 模拟用户操作,
 * 同步调用监听器.
 */
public class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private int markerCount;
    private CameraPosition camera = new CameraPosition(new LatLng(39.908823, 116.397470), 10, 0, 0);

    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private AMapGestureListener gestureListener;

    private LocationSource locationSource;
    private boolean locationActive;
    /**
     * Locations passed to this listener are discarded, so no location marker is kept or shown,
     * unlike the AMap SDK's location layer.
     */
    private final LocationSource.OnLocationChangedListener locationLayer = location -> {
    };

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("Marker" + (++markerCount), options, markers);
        markers.add(marker);
        return marker;
    }

    /** 移除所有标记. */
    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update.applyTo(camera));
    }

    /**
     * Unlike the AMap SDK, which animates the camera over time, this sets the final position at
     * once, exactly as moveCamera does.
     */
    public void animateCamera(CameraUpdate update) {
        changeCamera(update.applyTo(camera));
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** true: 调用定位源的 activate (每次都调); false: 调用 deactivate. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && locationSource != null) {
            locationActive = true;
            locationSource.activate(locationLayer);
        } else if (!enabled && locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    /**
     * The type is ignored here, while in the AMap SDK it sets how the location layer follows and
     * displays the position.
     */
    public void setMyLocationType(int type) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    // ---- 模拟用户操作 (替身专有, 供测试与演示) ----

    /** 所有仍在地图上的标记 (含不可见的). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** 用户点了标记. 监听器没有消费时, 显示它的信息窗. 返回监听器的结果. */
    public boolean clickMarker(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            marker.showInfoWindow();
        }
        return consumed;
    }

    /** 用户点了标记的信息窗. */
    public void clickInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** 用户点了地图上的空白处: 手势 onSingleTap, 隐藏信息窗, 再 onMapClick. */
    public void clickMap(LatLng latLng) {
        Point p = getProjection().toScreenLocation(latLng);
        if (gestureListener != null) {
            gestureListener.onSingleTap(p.x, p.y);
        }
        for (Marker marker : markers) {
            marker.hideInfoWindow();
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    /**
     * 用户用手指把地图拖动 (dx, dy) 像素: 地图内容跟着手指走, 镜头中心移到原来在
     * (中心 - dx, 中心 - dy) 处的点. 依次通知 onDown, onScroll(dx, dy), onCameraChange,
     * onUp, onCameraChangeFinish, onMapStable.
     */
    public void dragMap(float dx, float dy) {
        Point centre = new Point(Math.round(width() / 2f - dx), Math.round(height() / 2f - dy));
        CameraPosition to = new CameraPosition(getProjection().fromScreenLocation(centre), camera.zoom, camera.tilt, camera.bearing);
        if (gestureListener != null) {
            gestureListener.onDown(width() / 2f, height() / 2f);
            gestureListener.onScroll(dx, dy);
        }
        camera = to;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(to);
        }
        if (gestureListener != null) {
            gestureListener.onUp(width() / 2f + dx, height() / 2f + dy);
        }
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(to);
        }
        if (gestureListener != null) {
            gestureListener.onMapStable();
        }
    }

    // ---- 内部 ----

    void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        if (locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    private void changeCamera(CameraPosition to) {
        final CameraPosition position = new CameraPosition(to.target, Math.max(3f, Math.min(20f, to.zoom)), to.tilt, to.bearing);
        camera = position;
        mainHandler.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(position);
                cameraChangeListener.onCameraChangeFinish(position);
            }
            if (gestureListener != null) {
                gestureListener.onMapStable();
            }
        });
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }
}

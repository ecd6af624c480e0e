// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.maps.model;

import java.util.Collection;

/**
 * 地图上的标记, 由 AMap.addMarker 创建. 持有自己的选项副本 (位置、标题、摘要、图标)、
 * 附加对象与信息窗状态; remove 把它从地图上拿掉.
 */
public final class Marker {
    private final String id;
    private final MarkerOptions options;
    private final Collection<Marker> map;
    private Object object;
    private boolean removed;
    private boolean infoWindowShown;

    /** map: 地图持有的标记集合; 标记 remove 时从中删去自己. */
    public Marker(String id, MarkerOptions options, Collection<Marker> map) {
        this.id = id;
        this.options = options.copy();
        this.map = map;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTitle(String title) {
        options.title(title);
    }

    /**
     * In this stub the icon is only stored and never drawn, whereas the SDK's marker shows it on
     * the map.
     */
    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        removed = true;
        infoWindowShown = false;
        map.remove(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    /** 同一时刻地图上只有一个信息窗. */
    public void showInfoWindow() {
        if (removed) {
            return;
        }
        for (Marker other : map) {
            other.infoWindowShown = false;
        }
        // Only a flag is set here and no window appears, unlike the SDK.
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    @Override
    public String toString() {
        return id + " " + getPosition() + " " + getTitle();
    }
}

/*
 * Groups map markers using a fixed screen-space box around the first marker, then builds the
 * marker that represents the group. The constructor measures the box with the Projection it is
 * given, addMarkerOptions appends members, and addCluster must run after all members are in to set
 * what getMarkerOptions returns. Until addCluster runs, getMarkerOptions returns the first marker.
 */
package com.selrerio.weilan.utils;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.selrerio.weilan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图标记的聚合：屏幕上相距不足 radius 像素的充电站合成一个标记
 */
public class MarkerCluster {
    private Activity activity;
    private MarkerOptions options;
    /**
     * A geographic box reaching radius pixels each way from the first marker, measured at the
     * camera state of the constructor's Projection. It does not change as members are added.
     */
    private LatLngBounds bounds;
    public Projection projection;
    /**
     * Members in insertion order; items.get(0) is the marker that created the cluster.
     */
    public List<MarkerOptions> items = new ArrayList<>();

    public MarkerCluster(Activity activity, MarkerOptions firstMarker, Projection projection, int radius) {
        this.activity = activity;
        this.projection = projection;
        this.options = firstMarker;
        Point point = projection.toScreenLocation(firstMarker.getPosition());
        // 以第一个标记为中心、radius 为半边长的方框
        LatLng southwest = projection.fromScreenLocation(new Point(point.x - radius, point.y + radius));
        LatLng northeast = projection.fromScreenLocation(new Point(point.x + radius, point.y - radius));
        bounds = new LatLngBounds(southwest, northeast);
        items.add(firstMarker);
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void addMarkerOptions(MarkerOptions markerOptions) {
        items.add(markerOptions);
    }

    /**
     * 生成聚合后的标记：只有一个充电站时就是它自己，多个时显示数量
     */
    public void addCluster(MarkerCluster cluster) {
        // A single member keeps its own marker options. The method sets the options of the cluster
        // passed in, but builds the view with this object's activity.
        if (cluster.items.size() <= 1) {
            cluster.options = cluster.items.get(0);
            return;
        }
        // The count marker sits at the arithmetic mean of the member coordinates; members at
        // latitudes 30.0 and 30.2 place it at 30.1.
        double lat = 0;
        double lng = 0;
        for (MarkerOptions item : cluster.items) {
            lat += item.getPosition().latitude;
            lng += item.getPosition().longitude;
        }
        // The count is drawn as a TextView on the round_blue background, converted into the icon
        // by BitmapDescriptorFactory.fromView, anchored at its centre and titled with the count.
        TextView countView = new TextView(activity);
        countView.setText(String.valueOf(cluster.items.size()));
        countView.setGravity(Gravity.CENTER);
        countView.setTextColor(activity.getResources().getColor(R.color.white));
        countView.setBackgroundResource(R.drawable.round_blue);
        cluster.options = new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(new LatLng(lat / cluster.items.size(), lng / cluster.items.size()))
                .title("" + cluster.items.size())
                .icon(BitmapDescriptorFactory.fromView(countView));
    }

    public MarkerOptions getMarkerOptions() {
        return options;
    }
}

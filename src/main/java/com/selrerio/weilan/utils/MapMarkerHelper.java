/*
 * Draws charging stations on an AMap map. Stations that lie close together on screen are grouped
 * by MarkerCluster into one count marker, the selected station is always drawn on its own, and a
 * marker shows the user's position. setMap registers this object for camera, marker, map and
 * info-window events, and both it and setActivity must be called before refresh draws anything.
 * Any change to the stations or the selection redraws everything through refresh. Each drawn
 * marker carries a MarkerInfo listing its stations, which the click handlers read before
 * forwarding events to the MapListener.
 */
package com.selrerio.weilan.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.selrerio.weilan.R;
import com.selrerio.weilan.callback.MapListener;
import com.selrerio.weilan.entity.AllStationInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页地图上的充电站标记：聚合、选中、定位点，并把地图事件转给 MapListener
 */
public class MapMarkerHelper implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener,
        AMap.OnMapClickListener, AMap.OnInfoWindowClickListener {
    /*聚合半径（像素）*/
    private static final int CLUSTER_RADIUS = 150;
    private AMap map;
    private Activity activity;
    private MapListener listener;
    /**
     * The user's position. When both values are exactly 0 it counts as unknown and no position
     * marker is drawn.
     */
    private double latitude;
    private double longitude;
    private List<AllStationInfoEntity> stations = new ArrayList<>();
    /**
     * The selection is held as the selected station's coordinate strings and matched by exact
     * string equality, so it survives refresh creating new markers.
     */
    private String selectedLat;
    private String selectedLng;
    /*上次刷新标记时地图的缩放级别*/
    public float zoomLevel;

    /**
     * 一个标记代表的充电站（聚合时有多个）
     */
    public static class MarkerInfo {
        /**
         * The stations behind one marker. refresh puts a single station in for a lone or split
         * marker and several for a cluster, and setMarkerSelected acts on the first entry.
         */
        private List<AllStationInfoEntity> stations = new ArrayList<>();

        public List<AllStationInfoEntity> getStations() {
            return stations;
        }
    }

    public void setMap(AMap map) {
        this.map = map;
        // Registers this helper for all four map callbacks. The camera callback is what triggers
        // re-clustering after a zoom.
        map.setOnCameraChangeListener(this);
        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);
        map.setOnInfoWindowClickListener(this);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(MapListener listener) {
        this.listener = listener;
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setStations(List<AllStationInfoEntity> stations) {
        // A null list becomes an empty one so refresh can iterate without a check. A non-null list
        // is stored as the same object.
        this.stations = stations == null ? new ArrayList<AllStationInfoEntity>() : stations;
        refresh();
    }

    /**
     * 选中某个位置的充电站（找桩、点击标记后）
     */
    public void setSelectedPosition(String lat, String lng) {
        selectedLat = lat;
        selectedLng = lng;
        refresh();
    }

    public void setMarkerSelected(Marker marker, MarkerInfo info, boolean selected) {
        // Missing or empty info changes nothing.
        if (info == null || info.getStations().size() == 0) {
            return;
        }
        // The first station stands for the whole marker. Selecting points the selection at its
        // coordinates. Deselecting clears the selection only if it currently points at this
        // station, so deselecting another marker leaves the current selection alone.
        AllStationInfoEntity station = info.getStations().get(0);
        if (selected) {
            selectedLat = station.getLat();
            selectedLng = station.getLng();
        } else if (isSelected(station)) {
            selectedLat = null;
            selectedLng = null;
        }
        // Every station in the marker gets the flag, although refresh later recomputes these flags
        // from the selected coordinates.
        for (AllStationInfoEntity item : info.getStations()) {
            item.setSelect(selected);
        }
        // A live single-station marker is updated in place, with the same icons and titles refresh
        // uses, which avoids a redraw. A removed marker or a cluster goes through refresh, which
        // also pulls a newly selected station out of its cluster.
        if (marker != null && !marker.isRemoved() && info.getStations().size() == 1) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(selected ? R.drawable.pic_map_pointer_selected : R.drawable.pic_map_pointer));
            marker.setTitle(selected ? "select" : "unselect");
        } else {
            refresh();
        }
    }

    private boolean isSelected(AllStationInfoEntity station) {
        return !TextUtils.isEmpty(selectedLat) && !TextUtils.isEmpty(selectedLng)
                && selectedLat.equals(station.getLat()) && selectedLng.equals(station.getLng());
    }

    /**
     * 按当前镜头重新聚合并画出标记
     */
    public void refresh() {
        // Nothing is drawn until both the map and the activity are set, because MarkerCluster
        // needs the activity to build the count view.
        if (map == null || activity == null) {
            return;
        }
        // Records the zoom this clustering was measured at, so onCameraChangeFinish can tell
        // whether a camera move changed the zoom.
        zoomLevel = map.getCameraPosition().zoom;
        Projection projection = map.getProjection();
        List<MarkerOptions> markerOptions = new ArrayList<>();
        List<AllStationInfoEntity> optionStations = new ArrayList<>();
        Gson gson = new Gson();
        for (AllStationInfoEntity station : stations) {
            // Stations that lack either coordinate are skipped. The rest are parsed with
            // Double.parseDouble, so they must be numeric strings.
            if (TextUtils.isEmpty(station.getLat()) || TextUtils.isEmpty(station.getLng())) {
                continue;
            }
            boolean selected = isSelected(station);
            station.setSelect(selected);
            // Each marker is anchored at its bottom centre, carries the station as JSON in its
            // snippet, and shows the selected or normal pin.
            MarkerOptions option = new MarkerOptions()
                    .anchor(0.5f, 1.0f)
                    .position(new LatLng(Double.parseDouble(station.getLat()), Double.parseDouble(station.getLng())))
                    .snippet(gson.toJson(station))
                    .title(selected ? "select" : "unselect")
                    .icon(BitmapDescriptorFactory.fromResource(selected ? R.drawable.pic_map_pointer_selected : R.drawable.pic_map_pointer));
            markerOptions.add(option);
            optionStations.add(station);
        }
        List<MarkerCluster> clusters = new ArrayList<>();
        List<MarkerInfo> infos = new ArrayList<>();
        // Groups greedily in list order. An unselected station joins the first cluster whose
        // screen box contains it, and otherwise starts a new cluster. Each cluster's box is fixed
        // around its first station. infos stays index-aligned with clusters, so infos.get(j) lists
        // the stations of cluster j.
        for (int i = 0; i < markerOptions.size(); i++) {
            MarkerOptions option = markerOptions.get(i);
            AllStationInfoEntity station = optionStations.get(i);
            boolean added = false;
            // 选中的充电站单独显示
            if (!station.isSelect()) {
                for (int j = 0; j < clusters.size(); j++) {
                    MarkerCluster cluster = clusters.get(j);
                    // Testing the first station of cluster j keeps unselected stations out of a
                    // cluster started by the selected station, so the selected station stays alone
                    // from both sides.
                    if (!infos.get(j).getStations().get(0).isSelect() && cluster.getBounds().contains(option.getPosition())) {
                        cluster.addMarkerOptions(option);
                        infos.get(j).getStations().add(station);
                        added = true;
                        break;
                    }
                }
            }
            if (!added) {
                clusters.add(new MarkerCluster(activity, option, projection, CLUSTER_RADIUS));
                MarkerInfo info = new MarkerInfo();
                info.getStations().add(station);
                infos.add(info);
            }
        }
        // Clearing removes every marker, including the previous position marker, which is drawn
        // again at the end.
        map.clear();
        for (int i = 0; i < clusters.size(); i++) {
            MarkerCluster cluster = clusters.get(i);
            // 两个点相距不足1000米时拆开分别显示
            if (cluster.items.size() == 2 && AMapUtils.calculateLineDistance(cluster.items.get(0).getPosition(),
                    cluster.items.get(1).getPosition()) < 1000) {
                // Each of the two stations gets its own marker with a one-station MarkerInfo. A
                // pair 1000 m or more apart stays merged into a count marker showing 2.
                for (int j = 0; j < 2; j++) {
                    Marker marker = map.addMarker(cluster.items.get(j));
                    MarkerInfo info = new MarkerInfo();
                    info.getStations().add(infos.get(i).getStations().get(j));
                    marker.setObject(info);
                }
                continue;
            }
            // addCluster sets this cluster's marker options: the station's own pin when there is
            // one station, or a count marker at the average position when there are several.
            cluster.addCluster(cluster);
            Marker marker = map.addMarker(cluster.getMarkerOptions());
            marker.setObject(infos.get(i));
        }
        // Added after clear so the position marker stays on the map; (0, 0) means no location was
        // set.
        if (latitude != 0 || longitude != 0) {
            map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.my_pgs_icon)));
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (listener != null) {
            listener.onCameraChange(cameraPosition);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Redraws only when the zoom differs from the one used by the last refresh. Panning
        // therefore keeps the current clusters, even though their boxes were measured at the old
        // camera.
        if (cameraPosition != null && cameraPosition.zoom != zoomLevel) {
            refresh();
        }
        if (listener != null) {
            listener.onCameraChangeFinish(cameraPosition);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without a MarkerInfo, such as the position marker, are ignored. Returning true
        // consumes every click, so AMap's default marker handling does not run.
        if (!(marker.getObject() instanceof MarkerInfo)) {
            return true;
        }
        MarkerInfo info = (MarkerInfo) marker.getObject();
        // A cluster click zooms in two levels around the marker, for example from 12 to 14. The
        // finished camera change then triggers refresh, and the same pixel boxes now cover less
        // ground, so clusters split apart.
        if (info.getStations().size() > 1) {
            // 聚合点：放大地图
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), map.getCameraPosition().zoom + 2));
        } else if (listener != null) {
            listener.onMarkerClick(marker, info);
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (listener != null) {
            listener.onMapClick();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Info-window clicks are forwarded only for markers that carry a MarkerInfo.
        if (listener != null && marker.getObject() instanceof MarkerInfo) {
            listener.onInfoWindowClick(marker, (MarkerInfo) marker.getObject());
        }
    }
}

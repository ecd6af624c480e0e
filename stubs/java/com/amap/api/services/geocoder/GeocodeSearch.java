// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PlaceData.Place;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 地理编码与逆地理编码, 从替身的地点数据回答.
 * getFromLocationNameAsyn: 地名是城市 → 该城市地点的中心, adcode 为城市的; 是区 → 该区地点的中心;
 * 否则名称或地址含有它的地点. 结果在主线程上交给监听器, 结果码 1000.
 * getFromLocation (同步): 离查询点最近的地点的地址; 道路与门牌号从地址拆出, 建筑为地点名称.
 */
public class GeocodeSearch {
    private static final Pattern ROAD_AND_NUMBER = Pattern.compile("(.*?[路街道巷弄])(.*)");

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        // Here the lookup runs inside the posted task on the main thread and reads the bundled
        // place list instead of calling the SDK's web service.
        mainHandler.post(() -> {
            GeocodeResult result = new GeocodeResult(query, geocode(query));
            if (listener != null) {
                listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.point == null) {
            throw new AMapException("invalid query", AMapException.CODE_AMAP_INVALID_PARAMS);
        }
        // The query's radius and coordinate type are ignored here, so the nearest place is
        // returned however far away it is, where the SDK searches within the radius.
        Place place = PlaceData.nearest(query.point.getLatitude(), query.point.getLongitude());
        if (place == null) {
            throw new AMapException("no place data", AMapException.CODE_AMAP_INVALID_PARAMS);
        }
        List<RegeocodeRoad> roads = new ArrayList<>();
        StreetNumber number = null;
        // At most one road comes back in this stub, cut from the address text: for example, 中山路12号
        // gives the road 中山路 and the number 12号.
        Matcher m = ROAD_AND_NUMBER.matcher(place.address);
        if (m.matches()) {
            roads.add(new RegeocodeRoad(m.group(1)));
            if (!m.group(2).isEmpty()) {
                number = new StreetNumber(m.group(2));
            }
        }
        return new RegeocodeAddress(place.province, place.city, place.district, place.township, place.name, roads, number);
    }

    private static List<GeocodeAddress> geocode(GeocodeQuery query) {
        String name = query.locationName == null ? "" : query.locationName.trim();
        if (name.isEmpty()) {
            return Collections.emptyList();
        }
        List<Place> candidates = new ArrayList<>();
        for (Place place : PlaceData.all()) {
            if (PlaceData.inCity(place, query.city)) {
                candidates.add(place);
            }
        }
        if (candidates.isEmpty()) {
            candidates.addAll(PlaceData.all());
        }
        List<Place> city = new ArrayList<>();
        List<Place> district = new ArrayList<>();
        List<GeocodeAddress> named = new ArrayList<>();
        for (Place place : candidates) {
            if (PlaceData.inCity(place, name)) {
                city.add(place);
            } else if (place.district.startsWith(name)) {
                district.add(place);
            } else if (place.name.contains(name) || place.address.contains(name)) {
                named.add(new GeocodeAddress(new LatLonPoint(place.lat, place.lng), place.adcode));
            }
        }
        if (!city.isEmpty()) {
            return Collections.singletonList(centre(city, PlaceData.cityAdcode(city.get(0))));
        }
        if (!district.isEmpty()) {
            return Collections.singletonList(centre(district, district.get(0).adcode));
        }
        return named;
    }

    private static GeocodeAddress centre(List<Place> places, String adcode) {
        double lat = 0;
        double lng = 0;
        for (Place place : places) {
            lat += place.lat;
            lng += place.lng;
        }
        return new GeocodeAddress(new LatLonPoint(lat / places.size(), lng / places.size()), adcode);
    }
}

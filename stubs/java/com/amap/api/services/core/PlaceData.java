// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.services.core;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 替身的地点数据 (不属于 SDK): 类路径资源 /com/amap/api/services/places.json, 一个地点列表.
 * POI 搜索、地理编码、逆地理编码和定位都从这里回答.
 */
public final class PlaceData {

    /** 一个地点; 字段与 places.json 的相同. */
    public static class Place {
        public String name;
        public String address;
        public String province;
        public String city;
        public String citycode;
        public String district;
        public String adcode;
        public String township;
        public String type;
        public String typeCode;
        public double lat;
        public double lng;
    }

    private static List<Place> places;

    private PlaceData() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            InputStream in = PlaceData.class.getResourceAsStream("/com/amap/api/services/places.json");
            if (in == null) {
                throw new IllegalStateException("com/amap/api/services/places.json is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, "UTF-8")) {
                places = Collections.unmodifiableList(Arrays.asList(new Gson().fromJson(reader, Place[].class)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return places;
    }

    /** 地点在不在城市 city 里: city 可以是城市名 (可省去"市"), 城市码或城市的 adcode. */
    public static boolean inCity(Place place, String city) {
        if (city == null || city.trim().isEmpty()) {
            return false;
        }
        city = city.trim();
        return place.city.startsWith(city) || city.equals(place.citycode) || city.equals(cityAdcode(place));
    }

    /** 地点所在城市的 adcode: 直辖市取前两位, 其它取前四位, 后面补 0. */
    public static String cityAdcode(Place place) {
        return place.province.equals(place.city)
                ? place.adcode.substring(0, 2) + "0000" : place.adcode.substring(0, 4) + "00";
    }

    /** 省 + 市 (与省相同时省去) + 区 + 地址. */
    public static String fullAddress(Place place) {
        return place.province + (place.province.equals(place.city) ? "" : place.city) + place.district + place.address;
    }

    public static double distance(Place place, double lat, double lng) {
        return distance(place.lat, place.lng, lat, lng);
    }

    /** 两点间的大圆距离 (haversine, 地球半径 6371 km), 单位米. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dLat = p2 - p1;
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** 离 (lat, lng) 最近的地点; 没有数据时为 null. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place place : all()) {
            if (best == null || distance(place, lat, lng) < distance(best, lat, lng)) {
                best = place;
            }
        }
        return best;
    }
}

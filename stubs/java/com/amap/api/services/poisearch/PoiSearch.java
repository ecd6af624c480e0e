// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PlaceData.Place;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * POI 搜索, 从替身的地点数据回答. 条件: 关键字包含在名称或地址中 (空则不限); 类别 (可用 "|"
 * 分隔多个) 包含在地点类型中或等于类型码; setCityLimit(true) 时只要该城市的地点; 设了范围时只要
 * 离中心不超过半径的地点, 按距离排序 (否则同城的排在前面). 按页码 (从 1 起) 与每页条数分页.
 * searchPOIAsyn 的结果在主线程上交给当时设的监听器, 结果码 1000.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** 查询: 关键字、类别、城市, 以及分页. */
    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query.trim();
            this.category = category == null ? "" : category.trim();
            this.city = city == null ? "" : city.trim();
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    /** 圆形范围: 中心与半径 (米). */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        // Here the search runs inside the posted task on the main thread and reads the bundled
        // place list instead of calling the SDK's web service.
        mainHandler.post(() -> {
            PoiResult result = search();
            if (listener != null) {
                listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private PoiResult search() {
        List<Place> hits = new ArrayList<>();
        for (Place place : PlaceData.all()) {
            if (!query.query.isEmpty() && !place.name.contains(query.query) && !place.address.contains(query.query)) {
                continue;
            }
            if (!query.category.isEmpty() && !ofCategory(place, query.category)) {
                continue;
            }
            if (query.cityLimit && !query.city.isEmpty() && !PlaceData.inCity(place, query.city)) {
                continue;
            }
            if (bound != null && distance(place) > bound.radiusInMeters) {
                continue;
            }
            hits.add(place);
        }
        if (bound != null && bound.distanceSort) {
            hits.sort(Comparator.comparingDouble(this::distance));
        } else if (!query.city.isEmpty()) {
            hits.sort(Comparator.comparing(place -> !PlaceData.inCity(place, query.city)));
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (Math.max(1, query.pageNum) - 1) * query.pageSize;
        for (int i = from; i < hits.size() && i < from + query.pageSize; i++) {
            Place place = hits.get(i);
            // These ids are the type code plus the place's index in the list, not the SDK's POI
            // ids.
            page.add(new PoiItem(place.typeCode + "-" + PlaceData.all().indexOf(place),
                    new LatLonPoint(place.lat, place.lng), place.name, place.address));
        }
        return new PoiResult(page, query);
    }

    private static boolean ofCategory(Place place, String category) {
        for (String part : category.split("\\|")) {
            part = part.trim();
            if (!part.isEmpty() && (place.type.contains(part) || part.equals(place.typeCode))) {
                return true;
            }
        }
        return false;
    }

    private double distance(Place place) {
        return PlaceData.distance(place, bound.center.getLatitude(), bound.center.getLongitude());
    }
}

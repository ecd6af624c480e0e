// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * 一页 POI 搜索结果; 超出最后一页时为空列表.
 */
public class PoiResult {
    private final ArrayList<PoiItem> pois;
    private final PoiSearch.Query query;

    public PoiResult(ArrayList<PoiItem> pois, PoiSearch.Query query) {
        this.pois = pois;
        this.query = query;
    }

    /** 得出这页结果的查询. */
    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}

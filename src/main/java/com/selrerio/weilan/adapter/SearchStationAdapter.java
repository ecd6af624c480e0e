/*
 * Binds charging-station search results: name, address, free and total counts for quick and slow
 * charging, and the straight-line distance from the latitude and longitude saved through SpUtils.
 * Taps on the distance label and on the whole row go to separate listener callbacks, each with the
 * row's entity.
 */
package com.selrerio.weilan.adapter;

import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.SearchStationEntity;
import com.selrerio.weilan.utils.SpUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SearchStationAdapter extends CustomLoadMoreAdapter<SearchStationEntity> {

    private SearchStationListener listener;

    public interface SearchStationListener {
        void onDistanceClick(SearchStationEntity entity);

        void onLayoutClick(SearchStationEntity entity);
    }

    public SearchStationAdapter(List<SearchStationEntity> data, SearchStationListener listener) {
        super(R.layout.item_search, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchStationEntity entity) {
        // An empty string means no location has been saved.
        String lat = SpUtils.getString("latitude", "");
        String lng = SpUtils.getString("longitude", "");
        // A missing station coordinate is replaced with "0" on the entity itself, so the change
        // stays after this bind.
        if(TextUtils.isEmpty(entity.getLng())){
            entity.setLng("0");
        }
        if(TextUtils.isEmpty(entity.getLat())){
            entity.setLat("0");
        }
        // With no saved location, the distance label shows a fixed "10000km".
        if (!"".equals(lat) && !"".equals(lng)) {
            try {
                // Distance is in meters. Under 1000 it shows whole meters, truncated, so 532.8
                // shows "532米". Otherwise it shows kilometers with at most one decimal from "#.#",
                // so 1530 shows "1.5km" and 2000 shows "2km".
                float distance = AMapUtils.calculateLineDistance(
                        new LatLng(Double.parseDouble(lat), Double
                                .parseDouble(lng)), new LatLng(Double
                                .valueOf(entity.getLat()),
                                Double.valueOf(entity.getLng())));
                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                if (distance < 1000) {
                    helper.setText(R.id.distance, (int) distance + "米");
                } else {
                    helper.setText(R.id.distance, decimalFormat.format((distance / 1000)) + "km");
                }
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        } else {
            helper.setText(R.id.distance, "10000" + "km");
        }

        helper.setText(R.id.name, entity.getChargingStationName())
                .setText(R.id.address, entity.getChargingStationAddr())
                .setText(R.id.quick, "空闲" + entity.getChargingPile().getQuickCharge().getFree() + "个 / " + entity.getChargingPile().getQuickCharge().getTotal() + "个")
                .setText(R.id.slow, "空闲" +entity.getChargingPile().getSlowCharge().getFree() + "个 / " + entity.getChargingPile().getSlowCharge().getTotal() + "个");
        helper.setOnClickListener(R.id.distance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDistanceClick(entity);
            }
        });
        helper.setOnClickListener(R.id.layout_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLayoutClick(entity);
            }
        });
    }
}

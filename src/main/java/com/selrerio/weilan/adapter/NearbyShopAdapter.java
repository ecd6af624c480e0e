/*
 * Binds nearby shop rows showing title, address, and straight-line distance from a saved position.
 * The position is read from stored latitude and longitude strings, with fixed fallbacks, and
 * compared with each shop's coordinates using AMapUtils. Taps on the distance view are passed to
 * an optional OnItemClickListener along with the shop.
 */
package com.selrerio.weilan.adapter;

import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.AddressEntity;
import com.selrerio.weilan.utils.SpUtils;

import java.text.DecimalFormat;
import java.util.List;

public class NearbyShopAdapter extends CustomLoadMoreAdapter<AddressEntity> {
    private OnItemClickListener listener;

    public NearbyShopAdapter(List<AddressEntity> data, OnItemClickListener listener) {
        super(R.layout.item_nearby_shop, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressEntity item) {
        // Coordinates are stored as strings, so they are parsed each time a row is bound.
        String latitude = SpUtils.getString("latitude", "39.542637");
        String longitude = SpUtils.getString("longitude", "116.232922");
        // Distance is skipped when either stored value is an empty string.
        if (!"".equals(latitude) && !"".equals(longitude)) {

            try {
                float distance = AMapUtils.calculateLineDistance(
                        new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)),
                        new LatLng(item.getLatitude(), item.getLongitude()));
                DecimalFormat df = new DecimalFormat("#.#");
                // Under 1000 meters the value is cut to whole meters, so 742.6 shows as "742米".
                // Otherwise it is shown in kilometers using "#.#", so 1530 shows "1.5km" and 2000
                // shows "2km", because the pattern drops a trailing zero.
                if (distance < 1000) {
                    helper.setText(R.id.distance, (int) distance + "米");
                } else {
                    helper.setText(R.id.distance, df.format(distance / 1000) + "km");
                }
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }

        helper.setText(R.id.name, item.getTitle())
                .setText(R.id.address, item.getText());

        //设置点击监听事件
        helper.setOnClickListener(R.id.distance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

    }

    public interface OnItemClickListener {
        void onItemClick(AddressEntity item);
    }
}

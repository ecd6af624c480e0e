/*
 * Binds StationNewsEntity items to list_add_sataion through CustomLoadMoreAdapter, handing the
 * station name, creation time and address to helper.a by view id. A tap on the ll view opens
 * ChargingStationDetailsActivity for that station.
 */
package com.selrerio.weilan.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.a.a.c_2;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.charge.ChargingStationDetailsActivity;
import com.selrerio.weilan.entity.StationNewsEntity;

import java.util.List;

public class StationNewsAdapter extends CustomLoadMoreAdapter<StationNewsEntity> {
    public StationNewsAdapter(List<StationNewsEntity> list) {
        super(R.layout.list_add_sataion, list);
    }

    @Override
    protected void a(c_2 helper, final StationNewsEntity entity) {
        // getContent is read for the name, the address and, in the click handler, the id, without
        // a null check, so every entity needs content.
        helper.a(R.id.textView4, entity.getContent().getName())
                .a(R.id.time, entity.getCreateTime())
                .a(R.id.address, entity.getContent().getAddr());

        helper.a(R.id.ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The station id is sent as a string extra named chargingStationId, built by
                // concatenating the id with an empty string.
                Intent intent = new Intent(b, ChargingStationDetailsActivity.class);
                intent.putExtra("chargingStationId", "" + entity.getContent().getId());
                b.startActivity(intent);
            }
        });
    }
}

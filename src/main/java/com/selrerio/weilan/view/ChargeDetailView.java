/*
 * Shows the summary card for one charging station at the bottom of the map. updateStation fills in
 * the texts and remembers the station. The details and comment buttons then open
 * ChargingStationDetailsActivity on a chosen tab, and the navigation button calls back through
 * chargeDialog. show, hide and isShowing control the card through its visibility.
 */
package com.selrerio.weilan.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.charge.ChargingStationDetailsActivity;
import com.selrerio.weilan.callback.SimpleCallback;
import com.selrerio.weilan.entity.ChargingStationEntity;

import java.text.DecimalFormat;

/**
 * 首页地图底部的充电站摘要卡片
 */
public class ChargeDetailView extends LinearLayout {
    /**
     * Run when navigation is tapped; while it is null the tap is ignored.
     */
    private SimpleCallback chargeDialog;
    private TextView name;
    private TextView address;
    private TextView distance;
    private TextView quick;
    private TextView slow;
    private TextView price;
    private TextView serviceCharge;
    private TextView parkingFees;
    /**
     * The station shown last. openStation reads its id, coordinates, name and address.
     */
    private ChargingStationEntity station;

    public ChargeDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_charge_detail, this, true);
        name = (TextView) findViewById(R.id.name);
        address = (TextView) findViewById(R.id.address);
        distance = (TextView) findViewById(R.id.distance);
        quick = (TextView) findViewById(R.id.quick);
        slow = (TextView) findViewById(R.id.slow);
        price = (TextView) findViewById(R.id.price);
        serviceCharge = (TextView) findViewById(R.id.serviceCharge);
        parkingFees = (TextView) findViewById(R.id.parkingFees);
        // 详情
        findViewById(R.id.details).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen on page 0; the comment button below uses page 2.
                openStation(0);
            }
        });
        // 评论
        findViewById(R.id.comment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openStation(2);
            }
        });
        // 导航
        findViewById(R.id.tv_navigation).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chargeDialog != null) {
                    chargeDialog.onAction();
                }
            }
        });
    }

    /**
     * 打开充电站详情，pageIndex 为要显示的页签
     */
    private void openStation(int pageIndex) {
        // Until updateStation has run there is no station, so a tap does nothing.
        if (station == null) {
            return;
        }
        Intent intent = new Intent(getContext(), ChargingStationDetailsActivity.class);
        // The id is passed as a string, and distance is the text the card currently shows, so the
        // detail screen shows the same figure.
        intent.putExtra("chargingStationId", "" + station.getChargingStationId());
        intent.putExtra("latitude", station.getLat());
        intent.putExtra("longitude", station.getLng());
        intent.putExtra("distance", distance.getText().toString());
        intent.putExtra("name", station.getChargingStationName());
        intent.putExtra("address", station.getChargingStationAddr());
        intent.putExtra("pageIndex", pageIndex);
        getContext().startActivity(intent);
    }

    /**
     * 显示充电站摘要，lat/lng 为我的位置
     */
    public void updateStation(ChargingStationEntity station, double lat, double lng) {
        this.station = station;
        name.setText(station.getChargingStationName());
        address.setText(station.getChargingStationAddr());
        try {
            // Straight-line distance in metres from the user's position to the station, shown in
            // kilometres with at most one decimal: 1534 m gives "1.5km", and 2000 m gives "2km"
            // because "#.#" drops a trailing zero. If the station's coordinates are not numbers,
            // the distance text from the entity is shown instead.
            float d = AMapUtils.calculateLineDistance(new LatLng(lat, lng),
                    new LatLng(Double.valueOf(station.getLat()), Double.valueOf(station.getLng())));
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            distance.setText(decimalFormat.format(d / 1000) + "km");
        } catch (NumberFormatException e) {
            distance.setText(station.getDistance());
        }
        // Free and total counts for fast and slow piles are set only when pile data exists;
        // otherwise both rows keep their previous text.
        if (station.getChargingPile() != null) {
            quick.setText("空闲 " + station.getChargingPile().getQuickCharge().getFree() + " 个 / 共 " + station.getChargingPile().getQuickCharge().getTotal() + " 个");
            slow.setText("空闲 " + station.getChargingPile().getSlowCharge().getFree() + " 个 / 共 " + station.getChargingPile().getSlowCharge().getTotal() + " 个");
        }
        // Fees are shown as the strings the entity provides.
        price.setText(station.getElectricityFee());
        serviceCharge.setText(station.getServiceFee());
        parkingFees.setText(station.getParkingFee());
    }

    public void setChargeDialog(SimpleCallback chargeDialog) {
        this.chargeDialog = chargeDialog;
    }

    public boolean isShowing() {
        // Only VISIBLE counts as showing. hide uses GONE, so the hidden card also gives up its
        // layout space.
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

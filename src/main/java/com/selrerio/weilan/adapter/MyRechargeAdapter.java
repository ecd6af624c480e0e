/*
 * Binds charging-record entries to list_my_recharge_item rows. The record's state string picks a
 * status label, its color and where a tap on the row leads, with charging records routed again by
 * power type; money, energy, station and pile names, and start time are filled for every row.
 * addData merges new pages while skipping entries whose record id is already listed, and
 * setNewData swaps the contents in place; both refresh the whole list.
 */
package com.selrerio.weilan.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.charge.ChargeDetailsActivity;
import com.selrerio.weilan.activity.charge.DuringChargeActicity;
import com.selrerio.weilan.activity.charge.DuringChargeDirectActivity;
import com.selrerio.weilan.entity.ChargingListEntity;
import com.selrerio.weilan.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @function：我的充电
 */

public class MyRechargeAdapter extends CustomLoadMoreAdapter<ChargingListEntity.EntitiesBean> {

    private List<ChargingListEntity.EntitiesBean> items;

    public MyRechargeAdapter(List<ChargingListEntity.EntitiesBean> items) {
        super(R.layout.list_my_recharge_item, items);
        this.items = items;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChargingListEntity.EntitiesBean item) {
        // States are the strings "1" to "5": reserved, charging, cancelled, completed and
        // abnormal. All but "2" open ChargeDetailsActivity with the record id; any other state
        // changes neither label, color nor listener.
        switch (item.getState()) {
            case "1":
                helper.setText(R.id.type, "预约中").setTextColor(R.id.type, ContextCompat.getColor(mContext, R.color.colorAccent))
                        .setOnClickListener(R.id.item_root_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, ChargeDetailsActivity.class);
                                // Each bind installs a new listener around the final item, so a
                                // tap on a recycled row uses the record bound to it most recently.
                                intent.putExtra("chargingRecordId", item.getChargingRecordId());
                                mContext.startActivity(intent);
                            }
                        });
                break;
            case "2":
                helper.setText(R.id.type, "充电中").setTextColor(R.id.type, ContextCompat.getColor(mContext, R.color.main_color))
                        .setOnClickListener(R.id.item_root_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Power type "3" opens DuringChargeDirectActivity and "4" opens
                                // DuringChargeActicity, both with the record id; any other power
                                // type makes the tap do nothing.
                                switch (item.getPowerType()) {
                                    case "3":
                                        Intent intent = new Intent(mContext, DuringChargeDirectActivity.class);
                                        intent.putExtra("chargingRecordId", item.getChargingRecordId());
                                        mContext.startActivity(intent);
                                        break;
                                    case "4":
                                        Intent intent2 = new Intent(mContext, DuringChargeActicity.class);
                                        intent2.putExtra("chargingRecordId", item.getChargingRecordId());
                                        mContext.startActivity(intent2);
                                        break;
                                }
                            }
                        });
                break;
            case "3":
                helper.setText(R.id.type, "已取消").setTextColor(R.id.type, ContextCompat.getColor(mContext, R.color.text_color2))
                        .setOnClickListener(R.id.item_root_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, ChargeDetailsActivity.class);
                                intent.putExtra("chargingRecordId", item.getChargingRecordId());
                                mContext.startActivity(intent);
                            }
                        });
                break;
            case "4":
                helper.setText(R.id.type, "已完成").setTextColor(R.id.type, ContextCompat.getColor(mContext, R.color.text_color2))
                        .setOnClickListener(R.id.item_root_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, ChargeDetailsActivity.class);
                                intent.putExtra("chargingRecordId", item.getChargingRecordId());
                                mContext.startActivity(intent);
                            }
                        });
                break;
            case "5":
                helper.setText(R.id.type, "异常").setTextColor(R.id.type, ContextCompat.getColor(mContext, R.color.error_color))
                        .setOnClickListener(R.id.item_root_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, ChargeDetailsActivity.class);
                                intent.putExtra("chargingRecordId", item.getChargingRecordId());
                                mContext.startActivity(intent);
                            }
                        });
                break;
        }
        // TextUtils.isEmpty covers both null and "", so a missing amount shows 0 rather than
        // reaching formatMoney.
        if (TextUtils.isEmpty(item.getMoney())) {
            helper.setText(R.id.money, "充电金额：0 元");
        } else {
            helper.setText(R.id.money, "充电金额：" + ErrorUtils.formatMoney(item.getMoney()) + " 元");
        }

        // Same rule for the charged energy, shown in 度.
        if (TextUtils.isEmpty(item.getBattery())) {
            helper.setText(R.id.amount, "充电量：0 度");
        } else {
            helper.setText(R.id.amount, "充电量：" + ErrorUtils.formatMoney(item.getBattery()) + " 度");
        }
        // Station and pile names are joined with full-width parentheses: station "A" and pile "P"
        // give "A（P）".
        helper.setText(R.id.name, item.getChargingStationName() + "（" + item.getChargingPileName() + "）")
                .setText(R.id.time, item.getStartTime());
    }

    @Override
    public void addData(List<ChargingListEntity.EntitiesBean> datas) {
        // Each incoming entry is checked against every listed item, including ones appended
        // earlier in this call, by comparing chargingRecordId with ==, and is appended only when
        // nothing matches. Example: listed ids {7}, incoming {7, 8}: the matching 7 is dropped and
        // 8 is appended. The cost grows with incoming count times listed count.
        for (int i = 0; i < datas.size(); i++) {
            // The flag starts true and any match clears it, so true after the inner loop means no
            // match and the entry is added.
            boolean isRepeat = true;
            for (int k = 0; k < items.size(); k++) {
                if (datas.get(i).getChargingRecordId() == items.get(k).getChargingRecordId()) {
                    isRepeat = false;
                }
            }
            if (isRepeat) {
                items.add(datas.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(List<ChargingListEntity.EntitiesBean> datas) {
        // Clears and then copies, so datas must be a different list than the one held here or the
        // result is empty; a null held list is replaced by a new one first.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(datas);
        notifyDataSetChanged();
    }

}

/*
 * Shows the car model names across the top of the configuration table, one text cell per string,
 * using the shared left-list row layout.
 */
package com.selrerio.weilan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;

import java.util.List;

/**
 * 配置报价：顶部的车型名称
 */
public class ConfigureOfferTopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ConfigureOfferTopAdapter(List<String> data) {
        super(R.layout.item_left_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text, item);
    }
}

/*
 * Lists dealers, filling each row's name, address, phone and price text from the entity.
 */
package com.selrerio.weilan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.DealerEntity;

import java.util.List;

/**
 * 经销商列表
 */
public class DealerAdapter extends BaseQuickAdapter<DealerEntity, BaseViewHolder> {

    public DealerAdapter(List<DealerEntity> data) {
        super(R.layout.item_dealer_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealerEntity item) {
        // BaseViewHolder's setters return the holder, so the four texts chain. The price is shown
        // as given, with no formatting.
        helper.setText(R.id.dealer_name, item.getName())
                .setText(R.id.dealer_address, item.getAddress())
                .setText(R.id.dealer_phone, item.getPhone())
                .setText(R.id.dealer_price, item.getPrice());
    }
}

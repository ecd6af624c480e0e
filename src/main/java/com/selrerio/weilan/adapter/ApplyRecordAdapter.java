/*
 * Shows apply records as load-more list rows built from item_apply_record_layout, one row per
 * ApplyRecordEntity.
 */
package com.selrerio.weilan.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.ApplyRecordEntity;

import java.util.List;

public class ApplyRecordAdapter extends CustomLoadMoreAdapter<ApplyRecordEntity> {
    public ApplyRecordAdapter(List<ApplyRecordEntity> applyRecordEntities) {
        super(R.layout.item_apply_record_layout, applyRecordEntities);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyRecordEntity item) {
        // The address gets the 建桩地址： label in front, and the state column always shows the
        // constant 已提交, whatever the item holds.
        helper.setText(R.id.address, "建桩地址：" + item.getLocation())
                .setText(R.id.time, item.getApplyTime())
                .setText(R.id.state, "已提交");

    }


}

package com.selrerio.weilan.adapter;

import com.chad.library.a.a.c_2;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.ApplyRecordEntity;

import java.util.List;

public class ApplyRecordAdapter extends CustomLoadMoreAdapter<ApplyRecordEntity> {
    public ApplyRecordAdapter(List<ApplyRecordEntity> applyRecordEntities) {
        super(R.layout.item_apply_record_layout, applyRecordEntities);
    }

    @Override
    protected void a(c_2 helper, ApplyRecordEntity item) {
        helper.a(R.id.address, "建桩地址：" + item.getLocation())
                .a(R.id.time, item.getApplyTime())
                .a(R.id.state, "已提交");

    }


}

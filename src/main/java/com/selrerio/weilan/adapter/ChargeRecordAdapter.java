/*
 * Binds charge records to rows that show the user's avatar, nickname and car model, plus the
 * record's creation time and status.
 */
package com.selrerio.weilan.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.ChargeRecordEntity;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.CircleImageView;

import java.util.List;

public class ChargeRecordAdapter extends CustomLoadMoreAdapter<ChargeRecordEntity> {
    public ChargeRecordAdapter(List<ChargeRecordEntity> data) {
        super(R.layout.item_record_charge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeRecordEntity item) {
        ImageLoader.loadImage(item.getUser().getHeadPic(), R.drawable.pic_head_default, (CircleImageView) helper.getView(R.id.user_icon));
        // All four texts come straight from the entity with no formatting, so createAt and status
        // appear exactly as they were received.
        helper.setText(R.id.name, item.getUser().getNickName())
                .setText(R.id.carModel, item.getUser().getCarModel())
                .setText(R.id.createAt, item.getCreateAt())
                .setText(R.id.status, item.getStatus());

    }
}

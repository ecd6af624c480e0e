/*
 * Lists shopping-guide car models with name, level, a guide-price line and a picture loaded over a
 * gray placeholder.
 */
package com.selrerio.weilan.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.ShoppingGuideEntity;
import com.selrerio.weilan.utils.ImageLoader;

import java.util.List;

/**
 * 导购的车型列表
 */
public class ShoppingGuideAdapter extends BaseQuickAdapter<ShoppingGuideEntity, BaseViewHolder> {

    public ShoppingGuideAdapter(List<ShoppingGuideEntity> data) {
        super(R.layout.item_shopping_guide_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingGuideEntity item) {
        // The price is appended to the label as given, with no unit or formatting added.
        helper.setText(R.id.guide_car_name, item.getCarName())
                .setText(R.id.guide_car_level, item.getLevel())
                .setText(R.id.guide_car_price, "厂商指导价：" + item.getPrice());
        ImageLoader.loadImage(item.getPicture(), R.color.gray1, (ImageView) helper.getView(R.id.guide_car_pic), true);
    }
}

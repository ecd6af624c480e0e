/*
 * Shows a wall of car pictures, each loaded over a gray placeholder, and can hand out every
 * picture address for a full-size viewer.
 */
package com.selrerio.weilan.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.CarPicEntity;
import com.selrerio.weilan.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 车的图片墙
 */
public class CarPicAdapter extends BaseQuickAdapter<CarPicEntity, BaseViewHolder> {

    public CarPicAdapter(List<CarPicEntity> data) {
        super(R.layout.item_car_pic_layout, data);
    }

    /**
     * 所有图片的地址（给大图浏览）
     */
    public ArrayList<String> getPhotos() {
        // Builds a fresh list in data order, so index i matches the i-th data item. An empty
        // adapter gives an empty list.
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            photos.add(getData().get(i).getPic());
        }
        return photos;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarPicEntity item) {
        ImageLoader.loadImage(item.getPic(), R.color.gray1, (ImageView) helper.getView(R.id.car_pic), true);
    }
}

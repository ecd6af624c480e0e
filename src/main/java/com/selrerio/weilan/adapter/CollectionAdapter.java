/*
 * Binds each favourite charging-station entry to an item_collection row: the station name and
 * address go into the two text views, and the image view gets the entry's first picture, or the
 * default detail picture when the entry has none.
 */
package com.selrerio.weilan.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.MyCollectionEntity;
import com.selrerio.weilan.utils.ImageLoader;

import java.util.List;

/**
 * @function：我的收藏
 */

public class CollectionAdapter extends CustomLoadMoreAdapter<MyCollectionEntity> {

    public CollectionAdapter(List<MyCollectionEntity> list) {
        super(R.layout.item_collection, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectionEntity item) {
        helper.setText(R.id.name, item.getChargingStationName()).setText(R.id.address, item.getChargingStationAddr());
        // Only the first picture is shown; with an empty list the placeholder resource itself is
        // loaded, so the image view is still given an image.
        if (item.getPic().size() > 0) {
            ImageLoader.loadImage(item.getPic().get(0), R.drawable.detail_pic_default,
                    (ImageView) helper.getView(R.id.image));
        } else {
            ImageLoader.loadImage(R.drawable.detail_pic_default, R.drawable.detail_pic_default,
                    (ImageView) helper.getView(R.id.image));
        }
    }
}

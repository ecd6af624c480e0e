/*
 * Binds car model entries of several item types to rows of a multi-type list. Every row gets the
 * author's nickname and avatar, the title, a comment count and a formatted time, and then picture
 * content that depends on the item type. clearData empties the backing data and redraws the list.
 */
package com.selrerio.weilan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.CarModelListEntity;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.CircleImageView;
import com.selrerio.weilan.widgets.ScrollGridView;

import java.util.List;

public class CarModelListAdapter extends BaseMultiItemQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to CarModelListEntity, so the list passed to the constructor must
        // hold only that type.
        CarModelListEntity entity = (CarModelListEntity) item;
        bindCarModel(helper, entity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return b(parent, viewType);
    }

    public CarModelListAdapter(List data) {
        super(data);
        a(0, R.layout.item_car_model_type1);
        a(1, R.layout.item_car_model_type2);
        a(2, R.layout.item_car_model_type3);
    }

    @Override
    public BaseViewHolder b(ViewGroup parent, int viewType) {
        return super.b(parent, viewType);
    }

    /**
     * First fills the fields that all types share, then switches on getItemType to fill the
     * picture area.
     */
    protected void bindCarModel(BaseViewHolder helper, CarModelListEntity entity) {
        // The car_model text is always set to an empty string. The comment label is the fixed
        // prefix plus the count, and the creation time is turned into a string before formatting.
        helper.setText(R.id.user_name, entity.getUser().getNickName())
                .setText(R.id.car_model, "")
                .setText(R.id.content, entity.getTitle())
                .setText(R.id.comment, "评论：" + entity.getCommentNum())
                .setText(R.id.time, DateUtils.formatTime(entity.getCreateTime() + ""));

        ImageLoader.loadImage(entity.getUser().getHeadPic(), R.drawable.pic_head_default, (CircleImageView) helper.getView(R.id.user_icon));
        ImagePreviewAdapter mAdapter;
        switch (entity.getItemType()) {
            case 0:
                // Type 0 shows only the first picture, so its picture list needs at least one
                // entry.
                ImageLoader.loadImage(entity.getPicList().get(0), R.drawable.com_default_pic, (ImageView) helper.getView(R.id.back_image));
                break;
            case 1:
                // Type 1 builds a new ImagePreviewAdapter over the whole picture list on each bind
                // and gives it to the grid.
                mAdapter = new ImagePreviewAdapter(mContext, entity.getPicList());
                ScrollGridView mGrid = (ScrollGridView) helper.getView(R.id.mGrid);
                mGrid.setAdapter(mAdapter);
            case 2:


                break;
        }

    }

    /**
     * Clears mData in place and calls notifyDataSetChanged, so the list redraws with no rows.
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }
}

/*
 * Shows a list of TempEntity items in three row layouts, picked by item type 0, 1 or 2 as
 * registered in the constructor. Every row, whatever its layout, gets the entity's name in its
 * R.id.text view when the lookup finds one.
 */
package com.selrerio.weilan.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.TempEntity;

import java.util.List;

public class MultiTypeLeftAdapter extends BaseMultiItemQuickAdapter {
    public MultiTypeLeftAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_left_list_layout);
        addItemType(1, R.layout.item_left_list_layout2);
        addItemType(2, R.layout.item_left_list_layout3);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw Object is cast, so every data item must be a TempEntity or binding throws
        // ClassCastException.
        TempEntity entity = (TempEntity) item;
        bindTempEntity(helper, entity);
    }

    protected void bindTempEntity(BaseViewHolder holder, TempEntity entity) {
        TextView text = holder.getView(R.id.text);
        if (text != null) {
            text.setText(entity.getName());
        }
    }

}

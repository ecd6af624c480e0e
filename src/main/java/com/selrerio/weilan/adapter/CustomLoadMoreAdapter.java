/*
 * Common base for the app's BaseQuickAdapter lists. Each subclass passes its row layout and data
 * here, gets a CustomLoadMoreView as the load-more footer, and implements convert to fill one row.
 */
package com.selrerio.weilan.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.widgets.recyclerView.CustomLoadMoreView;

import java.util.List;

public abstract class CustomLoadMoreAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    public CustomLoadMoreAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        setLoadMoreView(new CustomLoadMoreView());

    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected abstract void convert(BaseViewHolder helper, T item);

    public void clearData() {

        // Empties mData in place and redraws every row.
        mData.clear();
        notifyDataSetChanged();
    }

}

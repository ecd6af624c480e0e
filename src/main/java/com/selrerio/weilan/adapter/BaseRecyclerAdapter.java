/*
 * Base for single-layout lists: subclasses pass one row layout id and the data, and implement
 * convert for each row.
 */
package com.selrerio.weilan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 单一布局列表的Adapter基类
 */
public abstract class BaseRecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}

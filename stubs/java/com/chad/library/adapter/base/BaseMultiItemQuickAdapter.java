// A small replacement of the BaseRecyclerViewAdapterHelper 2.x library, written for this project
// from the app's callers (not the library's code).
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多种条目的适配器: 每条数据的 getItemType 是它的视图类型, 布局在构造方法里用 addItemType 登记.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /** 类型为 type 的条目用布局 layoutResId. */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int index = layouts.indexOfKey(viewType);
        if (index < 0) {
            throw new IllegalStateException(getClass().getName() + ": 没有登记条目类型 " + viewType + " 的布局");
        }
        return createBaseViewHolder(parent, layouts.valueAt(index));
    }
}

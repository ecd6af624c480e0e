/*
 * Feeds a flow-layout tag view with a count, items and a per-item view factory. notifyDataChanged
 * pings the one registered listener so its owner can rebuild.
 */
package com.selrerio.weilan.adapter;

import android.view.View;

import com.selrerio.weilan.view.FlowLayout;

import java.util.List;

/**
 * TagFlowLayout 的适配器：数据变了调用 notifyDataChanged 重新生成标签
 */
public abstract class BaseTagAdapter<T> {
    private List<T> data;
    /**
     * Only one listener is held, so setting another replaces it. With none set, notifyDataChanged
     * does nothing.
     */
    private OnDataChangedListener listener;

    public interface OnDataChangedListener {
        void onChanged();
    }

    public BaseTagAdapter(List<T> data) {
        this.data = data;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View createView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }
}

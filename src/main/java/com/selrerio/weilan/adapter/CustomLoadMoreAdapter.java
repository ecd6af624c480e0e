package com.selrerio.weilan.adapter;

import android.view.ViewGroup;

import com.chad.library.a.a.c_2;
import com.selrerio.weilan.widgets.recyclerView.CustomLoadMoreView;

import java.util.List;

public abstract class CustomLoadMoreAdapter<T> extends com.chad.library.a.a.b_2<T, c_2> {


    public CustomLoadMoreAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        a(new CustomLoadMoreView());

    }

    @Override
    public c_2 b(ViewGroup parent, int viewType) {

        return super.b(parent, viewType);
    }

    @Override
    protected abstract void a(c_2 helper, T item);

    public void clearData() {

        e.clear();
        notifyDataSetChanged();
    }

}

/*
 * A vertical staggered grid that starts with one column. setTotalColumnCount replaces the column
 * count and turns zero or negative counts into one.
 */
package com.selrerio.weilan.widgets.recyclerView;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 列数固定的表格布局（列数 = 车型数）
 */
public class FixedGridLayoutManager extends StaggeredGridLayoutManager {

    public FixedGridLayoutManager() {
        super(1, VERTICAL);
    }

    public void setTotalColumnCount(int count) {
        setSpanCount(count > 0 ? count : 1);
    }
}

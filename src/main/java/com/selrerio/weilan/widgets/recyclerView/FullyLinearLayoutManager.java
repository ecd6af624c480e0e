/*
 * A vertical linear layout manager with auto-measure on and vertical scrolling off, so the list
 * measures to its content and any scrolling is left to a parent.
 */
package com.selrerio.weilan.widgets.recyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在滚动布局里的竖直列表：不自己滚动，高度随内容
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

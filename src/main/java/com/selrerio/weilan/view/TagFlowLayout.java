/*
 * A FlowLayout whose children come from a BaseTagAdapter and are rebuilt whenever the adapter
 * reports a data change.
 */
package com.selrerio.weilan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selrerio.weilan.adapter.BaseTagAdapter;

/**
 * 标签流式布局：由 BaseTagAdapter 提供每个标签
 */
public class TagFlowLayout extends FlowLayout implements BaseTagAdapter.OnDataChangedListener {
    private BaseTagAdapter adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseTagAdapter adapter) {
        this.adapter = adapter;
        // Registers for change callbacks, then builds the tags at once. The adapter must not be
        // null.
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        // All tag views are discarded and recreated, one for each adapter position, in order.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.createView(this, i, adapter.getItem(i)));
        }
    }
}

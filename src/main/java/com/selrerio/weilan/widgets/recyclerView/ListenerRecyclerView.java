/*
 * A RecyclerView that logs the horizontal and vertical scroll deltas on every scroll callback. The
 * three constructors pass straight to the base class.
 */
package com.selrerio.weilan.widgets.recyclerView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

public class ListenerRecyclerView extends RecyclerView {
    public ListenerRecyclerView(Context context) {
        super(context);
    }

    public ListenerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrolled(@SuppressWarnings("NullableProblems") int dx, int dy) {
        // The super call keeps the base scroll handling before anything is logged.
        super.onScrolled(dx, dy);
        // Runs once per scroll step, so a fling produces many log lines at error level.
        Log.e("onScrolled","dx==="+dx+"     dy===="+dy);
    }
}

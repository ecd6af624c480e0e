/*
 * Pull-to-refresh header for SwipeToLoadLayout. It shows one line of text taken from string
 * resources and updated on each trigger callback: refresh while preparing or released, refreshing
 * during a refresh and on reset, and refresh_success on completion.
 */
package com.selrerio.weilan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.selrerio.weilan.R;

public class HeaderView extends RelativeLayout implements SwipeRefreshTrigger, SwipeTrigger {
    private TextView tvTitle;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        tvTitle = (TextView) LayoutInflater.from(context).inflate(R.layout.item_headr_view, this, true)
                .findViewById(R.id.tv_title);
    }

    @Override
    public void onRefresh() {
        tvTitle.setText(R.string.refreshing);
    }

    @Override
    public void onPrepare() {
        tvTitle.setText(R.string.refresh);
    }

    /**
     * Left empty, so the text does not follow the drag distance.
     */
    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    @Override
    public void onRelease() {
        tvTitle.setText(R.string.refresh);
    }

    @Override
    public void onComplete() {
        tvTitle.setText(R.string.refresh_success);
    }

    @Override
    public void onReset() {
        // Reset shows the same refreshing text as onRefresh.
        tvTitle.setText(R.string.refreshing);
    }
}

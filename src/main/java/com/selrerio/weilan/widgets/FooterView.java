/*
 * Load-more footer for SwipeToLoadLayout. It shows one text line that changes with each trigger
 * callback from the layout: 上拉加载 (pull up to load) while preparing or released, 正在加载 (loading)
 * while loading or on reset, and 加载成功 (loaded) on completion.
 */
package com.selrerio.weilan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.selrerio.weilan.R;

public class FooterView extends RelativeLayout implements SwipeLoadMoreTrigger, SwipeTrigger {


    private TextView tvTitle;

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true, inflate returns this view, so the lookup searches this view's
        // own children; the layout is shared with HeaderView.
        tvTitle = (TextView) LayoutInflater.from(context).inflate(R.layout.item_headr_view, this, true)
                .findViewById(R.id.tv_title);
        tvTitle.setTextColor(context.getResources().getColor(R.color.text_color3));
    }

    @Override
    public void onPrepare() {
        tvTitle.setText("上拉加载");
    }

    /**
     * Left empty, so the text stays the same while the user drags.
     */
    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    @Override
    public void onRelease() {
        tvTitle.setText("上拉加载");
    }

    @Override
    public void onComplete() {
        tvTitle.setText("加载成功");
    }

    /**
     * Reset shows the same loading text as onLoadMore, not the prepare text.
     */
    @Override
    public void onReset() {
        tvTitle.setText("正在加载");
    }

    @Override
    public void onLoadMore() {
        tvTitle.setText("正在加载");
    }
}

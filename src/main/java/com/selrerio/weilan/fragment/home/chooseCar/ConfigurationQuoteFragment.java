/*
 * Holds a configuration-quote list with pull-to-refresh. The refresh listener is attached in
 * lazyLoad, and each pull only shows the spinner for about a second before clearing it. No request
 * is made.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.fragment.BaseFragment;

/**
 * 配置报价
 */

public class ConfigurationQuoteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.recycler_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_configuration_quote_layout;
    }

    @Override
    public void lazyLoad() {
        // The bound refresh layout must already exist when lazyLoad runs, because the listener is
        // attached here rather than when the view is created.
        mRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        // The spinner is cleared on the UI thread through the view's message queue once 1000 ms
        // have passed.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }
}

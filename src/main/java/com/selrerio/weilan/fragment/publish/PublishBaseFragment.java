/*
 * Base for list fragments that share the fragment_recommend layout: it binds a recycler view and a
 * refresh layout by id and, in onPrepare, gives the recycler a vertical linear layout manager
 * built on the activity.
 */
package com.selrerio.weilan.fragment.publish;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.fragment.BaseFragment;

/**
 * 我的发布各列表的基类：下拉刷新的列表
 */
public abstract class PublishBaseFragment extends BaseFragment {

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void onPrepare() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }
}

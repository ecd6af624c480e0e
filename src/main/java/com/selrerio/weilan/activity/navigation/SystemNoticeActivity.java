/*
 * System notices screen: a toolbar over a vertical list with pull-to-refresh, with this activity
 * handling the refresh. A pull only stops the spinner again, so the list contents stay as they
 * are.
 */
package com.selrerio.weilan.activity.navigation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;

/**
 * 系统通知
 */
public class SystemNoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    Toolbar mToolbar;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeToLoadLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        ButterKnife.bind(this);
        initToolbar(mToolbar, "系统通知");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The activity itself is the listener, so onRefresh below handles every pull on this
        // layout.
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Clearing the refreshing flag right away ends each pull at once without loading anything.
        swipeToLoadLayout.setRefreshing(false);
    }
}

/*
 * Shows the car pictures passed in the fragment arguments as a three-column grid. Tapping a cell
 * opens PhotoPagerActivity at that position with the adapter's photo list. Pull-to-refresh does
 * not reload anything; it only stops the spinner after 500 ms.
 */
package com.selrerio.weilan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.adapter.CarPicAdapter;
import com.selrerio.weilan.entity.CarPicEntity;
import com.selrerio.weilan.widgets.recyclerView.GridSpacingItemDecoration;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;

/**
 * 看车图片墙
 */

public class SeeImageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    private CarPicAdapter adapter;
    private ArrayList<CarPicEntity> images;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // Requires arguments holding a parcelable list under "data" before attach; without
        // arguments, getArguments returns null and this line throws.
        images = bundle.getParcelableArrayList("data");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list;
    }

    @Override
    public void lazyLoad() {
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // The decoration's span count of 3 matches the grid's column count.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 48, true));
        adapter = new CarPicAdapter(images);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(activity, PhotoPagerActivity.class);
                // The tapped position becomes the pager's starting item, and deletion is turned
                // off because this view is read-only.
                intent.putExtra("current_item", position);
                intent.putExtra("photos", adapter.getPhotos());
                intent.putExtra("show_delete", false);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // No data is reloaded here; the delay only keeps the spinner visible briefly before it is
        // stopped.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        }, 500);
    }
}

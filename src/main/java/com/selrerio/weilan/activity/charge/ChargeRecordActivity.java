/*
 * Shows a paged list of charge records for the station whose id arrives in the "stationInfoId"
 * extra, 15 records per request. LoadMoreHelper drives the swipe layout and calls back onRefresh
 * and onLoadMore. Both lead into loadRecords, which sends the request and, on success, updates
 * currentPage and nextPage from the returned page info. A refresh replaces the adapter contents or
 * shows the empty view, while a load-more appends rows; each reports completion to the helper
 * after a short delay. onCreate posts the first autoRefresh so that it runs after the layout is
 * attached.
 */
package com.selrerio.weilan.activity.charge;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.adapter.ChargeRecordAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.ChargeRecordEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.DensityUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用于显示当前站点的充电纪录
 */
public class ChargeRecordActivity extends BaseActivity implements
        LoadMoreListener, LoadMoreHelper.LoadMoreCallback{
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    /**
     * Created in initViews, which must run before the posted autoRefresh uses it.
     */
    public LoadMoreHelper loadMoreHelper;
    /**
     * Next page number reported by the server. onLoadMore treats 0 as meaning the last page has
     * been reached, and a refresh resets it to 0.
     */
    private int nextPage;
    private View emptyView;
    private String stationId;
    /**
     * One-based page to request. onLoadMore raises it, and each successful response then
     * overwrites it with the page number the server reports.
     */
    private int currentPage = 1;
    private ChargeRecordAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recyclerview);
        ButterKnife.bind(this);
        mToolbar.setVisibility(View.VISIBLE);
        initToolbar(mToolbar, "充电记录");
        stationId = getIntent().getStringExtra("stationInfoId");
        initViews();
        // The adapter starts with an empty list so the first refresh can replace its data.
        adapter = new ChargeRecordAdapter(new ArrayList<ChargeRecordEntity>());
        mRecyclerView.setAdapter(adapter);
        // Posting delays autoRefresh until the swipe layout has been laid out, which is after
        // initViews has created loadMoreHelper.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                loadMoreHelper.autoRefresh();
            }
        });

    }

    private void initViews() {
        swipeToLoadLayout.setColorSchemeColors(Color.BLACK);
        // Inflated against the list's parent without attaching it, so the adapter can show it when
        // there are no records.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
        dividerItemDecoration.setColor(ContextCompat.getColor(context, R.color.line));
        dividerItemDecoration.setItemSize(DensityUtils.dp2px(context, 1.0F));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // This activity is registered as both listener and callback, and its onRefresh and
        // onLoadMore start the requests.
        loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
        loadMoreHelper.setLoadMoreListener(this);
        loadMoreHelper.setLoadMoreCallback(this);
    }

    /**
     * 加载数据 每页15个数据
     */
    private void loadRecords(final boolean loadMore) {
        // The query carries the station id, the current page and a page size of 15, and the
        // request is tagged with this activity.
        OkGo.post("https://m.app.example/api/2.0/charging/getStationCharging")
                .tag(this)
                .params("stationInfoId", stationId)
                .params("page", currentPage)
                .params("pageSize", 15)
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<ChargeRecordEntity>>>(context) {
                    @Override
                    public void onSuccess(final BaseEntity<BasePageEntity<ChargeRecordEntity>> data, Call call, Response response) {
                        // Page info is copied only when it is present. For example, a response
                        // with currentPage "2" and nextPage 3 sets currentPage to 2, so the next
                        // onLoadMore raises it to 3.
                        if (data.getData() != null && data.getData().getPageInfo() != null) {
                            currentPage = Integer.valueOf(data.getData().getPageInfo().getCurrentPage());
                            nextPage = data.getData().getPageInfo().getNextPage();
                        }
                        if (loadMore) {
                            if (data.getData() != null && data.getData().getEntities() != null && data.getData().getEntities().size() > 0){
                                // The 100 ms post on handler runs the adapter update and the
                                // helper's completion call together.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.addData(data.getData().getEntities());
                                        loadMoreHelper.loadMoreComplete(true);
                                    }
                                }, 100);
                            } else {
                                loadMoreHelper.loadMoreEnd();
                            }
                        } else {
                            if (data.getData() != null && data.getData().getEntities() != null && data.getData().getEntities().size() > 0){
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.setNewData(data.getData().getEntities());
                                        loadMoreHelper.refreshComplete();
                                    }
                                }, 100);
                            } else { //没有数据
                                // An empty first page clears any earlier rows and shows the empty
                                // view instead.
                                adapter.clearData();
                                adapter.setEmptyView(emptyView);
                                loadMoreHelper.refreshComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The error is passed through ErrorUtils.handleException before logging.
                        // The empty view appears only when nothing has loaded yet, so rows already
                        // shown stay visible.
                        e = ErrorUtils.handleException(e, ChargeRecordActivity.this.context);
                        Log.e(ChargeRecordActivity.this.TAG, e.getMessage());
                        if (adapter.getData() == null || adapter.getData().size() == 0) {
                            adapter.setEmptyView(emptyView);
                        }
                        if (loadMore) {
                            loadMoreHelper.loadMoreComplete(false);
                        } else {
                            loadMoreHelper.refreshComplete();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // A nextPage of 0, which is also its value after a refresh until the response arrives,
        // ends loading instead of requesting another page.
        if (nextPage == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            currentPage+=1;
            loadRecords(true);
        }
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        currentPage = 1;
        // Because nextPage is reset here, a load-more that fires before the refresh response
        // arrives is treated as the end of the list.
        nextPage = 0;
        loadRecords(false);
    }
}

/*
 * Shows the user's collected charging stations as a paged list with pull-to-refresh and load-more,
 * and opens a station's details screen on tap. onRefresh and onLoadMore set the inherited
 * currentPage and nextPage and then call loadCollectList. Its callback replaces the
 * CollectionAdapter's rows on refresh or appends them on load more, then reports completion to
 * LoadMoreHelper. Each successful reply overwrites both page counters with the server's page info,
 * so the triggers and the callback share that state.
 */
package com.selrerio.weilan.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrerio.weilan.activity.charge.ChargingStationDetailsActivity;
import com.selrerio.weilan.adapter.CollectionAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.MyCollectionEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.mine.activity.MyCollectionActivity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

public class ChargingCollectFragment extends CollectBaseFragment {
    /**
     * Host activity, cast in onActivityCreated; used only to report failed loads when the isclinfo
     * preference is set.
     */
    private MyCollectionActivity activity4;
    /**
     * Latest parsed reply; the delayed adapter updates read this field when they run, not when
     * they were posted.
     */
    private BaseEntity<BasePageEntity<MyCollectionEntity>> response;
    private CollectionAdapter adapter;
    /**
     * Starts true and is cleared after the first cached result is replayed, so for the rest of
     * this fragment's life later cache hits are ignored and only network replies reach the list.
     */
    private boolean cacheHandled = true;
    /**
     * Cleared after the first error is passed to handleError; later errors still settle the list
     * state but are not handed to handleError.
     */
    private boolean errorShown = true;

    /**
     * Left empty; loading starts from onActivityCreated and setUserVisibleHint instead.
     */
    @Override
    public void lazyLoad() {
    }

    @Override
    protected void loadData(int type) {
        // Only TYPE_ERROR triggers a reload here; any other type is ignored.
        if (type == TYPE_ERROR) {
            onRefresh();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onActivityCreated has built the views and adapter, hence the
        // null checks; a refresh starts only when the list is still empty, so returning to a
        // filled page keeps its rows.
        if (isVisibleToUser) {
            if (swipeToLoadLayout != null && mRecyclerView != null && adapter != null && adapter.getData() != null && adapter.getData().size() == 0) {
                // Posted to the layout's queue so the refresh starts after this callback returns.
                swipeToLoadLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreHelper.autoRefresh();
                    }
                });
            }

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置Item点击事件监听
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps arrive through this RecyclerView touch listener rather than through the
                // adapter.
                ChargingCollectFragment.this.onItemClick(adapter, view, position);
            }
        });
        //设置适配器
        adapter = new CollectionAdapter(new ArrayList<MyCollectionEntity>());
        mRecyclerView.setAdapter(adapter);
        //设置刷新头、加载脚、空布局、缺省页等
        loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
        // The casts require this fragment, through CollectBaseFragment, to implement both
        // LoadMoreListener and LoadMoreHelper.LoadMoreCallback, or they throw ClassCastException.
        loadMoreHelper.setLoadMoreListener((LoadMoreListener) this);
        loadMoreHelper.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
        //获取宿主activity
        activity4 = (MyCollectionActivity) getActivity();
        // Unlike the visibility path, this first refresh starts unconditionally once the views are
        // ready.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                loadMoreHelper.autoRefresh();
            }
        });
    }



    @Override
    public void onItemClick(final BaseQuickAdapter adapter1, View view, int position) {

        // position indexes the adapter's current data, so it must match the rows shown.
        MyCollectionEntity bean = ((CollectionAdapter) adapter1).getData().get(position);
        Intent intent = new Intent(activity, ChargingStationDetailsActivity.class);
        // The station id is sent as a string; the coordinates and current collect flag go along
        // with it.
        intent.putExtra("chargingStationId", "" + bean.getChargingStationId());
        intent.putExtra("latitude", bean.getLat());
        intent.putExtra("longitude", bean.getLng());
        intent.putExtra("pageIndex", 1);
        intent.putExtra("isCollection", bean.getIsCollect());
        intent.putExtra("collectType", TYPE_ERROR);
        startActivity(intent);
    }

    /*
     *请求充电站列表信息
     */
    private void loadCollectList(final boolean isLoadMore) {
        // Refreshes use FIRST_CACHE_THEN_REQUEST so a cached first page can appear before the
        // network reply, while load-more requests skip the cache; since refreshes always ask for
        // page 1, the key without a page number holds one entry per stored userId.
        OkGo.post("https://m.chargehub.example/api/2.0/chargehub/getUserCollect")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("page", currentPage)
                .params("type", 4)
                .cacheMode(isLoadMore ? CacheMode.NO_CACHE : CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey(SpUtils.getString("userId", "") + "MyCollect")
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<MyCollectionEntity>>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<MyCollectionEntity>> basePageEntityBaseEntity, Call call, Response httpResponse) {
                        response = basePageEntityBaseEntity;
                        // The status code is compared as a string; any code other than 200 falls
                        // to the branches below, which keep existing rows or show the empty view.
                        if ("200".equals(response.getStatus().getCode())) {
                            // The server's page info overrides the local counters: a reply for
                            // page 2 with nextPage 3 leaves currentPage 2, and nextPage 0 makes
                            // the next onLoadMore stop instead of requesting.
                            currentPage = Integer.valueOf(response.getData().getPageInfo().getCurrentPage());
                            nextPage = response.getData().getPageInfo().getNextPage();
                            if (response.getData().getEntities() != null && response.getData().getEntities().size() > 0) {
                                // Both branches delay the adapter update by 100 ms and read the
                                // response field, so a reply landing within that window supplies
                                // the data used.
                                if (isLoadMore) {
                                    //如果是更多请求
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.addData(ChargingCollectFragment.this.response.getData().getEntities());
                                            loadMoreHelper.loadMoreComplete(true);
                                        }
                                    }, 100);
                                } else {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.setNewData(ChargingCollectFragment.this.response.getData().getEntities());
                                            loadMoreHelper.refreshComplete();
                                        }
                                    }, 100);
                                }
                            } else {
                                //如果数据为空
                                if (!isLoadMore) {
                                    // An empty page on refresh clears the list, while on load more
                                    // the existing rows stay; in both cases the adapter and helper
                                    // are told nothing more will load.
                                    adapter.setNewData(new ArrayList<MyCollectionEntity>());
                                    loadMoreHelper.refreshComplete();
                                }
                                adapter.loadMoreEnd(true);
                                adapter.setEmptyView(emptyView);
                                loadMoreHelper.loadMoreEnd();
                            }
                        } else if (adapter.getData() != null && adapter.getData().size() != 0) {
                            loadMoreHelper.refreshComplete();
                        } else {
                            adapter.loadMoreEnd(true);
                            adapter.setEmptyView(emptyView);
                            loadMoreHelper.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<BasePageEntity<MyCollectionEntity>> response, Call call) {
                        //这里回调的是缓存，可能没有网络时，也可能是第一次请求的缓存
                        if (cacheHandled) {
                            // The cached result runs the same success path with a null Response,
                            // which onSuccess does not read.
                            onSuccess(response, call, null);
                            cacheHandled = false;
                        }
                    }

                    @Override
                    public void onError(final Call call, okhttp3.Response response, Exception e) {
                        stopRefreshing();
                        if (isLoadMore) {
                            // Undoes the increment from onLoadMore, so after page 3 fails
                            // currentPage is back to 2 and the next load more asks for page 3
                            // again.
                            currentPage--;
                        }
                        if(SpUtils.getBoolean("isclinfo",false)){
                            activity4.onCollectLoadFailed();
                        }
                        if (adapter.getData() != null && adapter.getData().size() != 0) {
                            loadMoreHelper.refreshComplete();
                        } else {
                            //如果数据为空
                            adapter.loadMoreEnd(true);
                            adapter.setEmptyView(emptyView);
                            loadMoreHelper.loadMoreEnd();
                        }
                        // Every failure goes through ErrorUtils, but only the first result is
                        // handed to handleError.
                        Exception exception = ErrorUtils.handleException(e, activity);
                        if (errorShown) {
                            handleError(exception);
                            errorShown = false;
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        // With nextPage reset to 0, a load more triggered before this reply arrives ends at once
        // instead of requesting a page.
        currentPage = 1;
        nextPage = 0;
        loadCollectList(false);
    }

    @Override
    public void onLoadMore() {
        // nextPage 0 is the only stop condition; otherwise currentPage moves forward, and onError
        // moves it back if the request fails.
        if (nextPage == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            currentPage++;
            loadCollectList(true);
        }
    }
}

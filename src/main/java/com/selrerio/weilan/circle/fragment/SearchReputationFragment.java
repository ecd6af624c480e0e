package com.selrerio.weilan.circle.fragment;

import android.content.Intent;
import android.util.Log;

import com.selrerio.weilan.activity.navigation.chooseCar.ReputationDetailsActivity;
import com.selrerio.weilan.adapter.CarReputationAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CarReputationEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.ErrorUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class SearchReputationFragment extends BaseSearchResultFragment
        implements CarReputationAdapter.ReputationClickListener, LoadMoreListener,
        LoadMoreHelper.LoadMoreCallback {

    private CarReputationAdapter adapter;
    private BaseEntity<CarReputationEntity> reputationResponse;

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadedCount = 0;
        loadReputations(false);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        if (adapter == null) {
            adapter = new CarReputationAdapter(new ArrayList<CarReputationEntity.EntitiesBean>());
            mRecyclerView.setAdapter(adapter);
            loadMoreAdapter = new LoadMoreHelper(swipeToLoadLayout);
            loadMoreAdapter.setLoadMoreListener((LoadMoreListener) this);
            loadMoreAdapter.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
            adapter.setReputationClickListener(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && swipeToLoadLayout != null && mRecyclerView != null) {
            if (adapter == null) {
                adapter = new CarReputationAdapter(new ArrayList<CarReputationEntity.EntitiesBean>());
                mRecyclerView.setAdapter(adapter);
                loadMoreAdapter = new LoadMoreHelper(swipeToLoadLayout);
                loadMoreAdapter.setLoadMoreListener((LoadMoreListener) this);
                loadMoreAdapter.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
                adapter.setReputationClickListener(this);
            }
            if (adapter.getData().size() == 0) {
                swipeToLoadLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreAdapter.startRefresh();
                    }
                });
            }
        }
    }

    @Override
    public void loadData() {
        if (swipeToLoadLayout == null || mRecyclerView == null) return;
        if (adapter == null) {
            adapter = new CarReputationAdapter(new ArrayList<CarReputationEntity.EntitiesBean>());
            mRecyclerView.setAdapter(adapter);
            loadMoreAdapter = new LoadMoreHelper(swipeToLoadLayout);
            loadMoreAdapter.setLoadMoreListener((LoadMoreListener) this);
            loadMoreAdapter.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
            adapter.setReputationClickListener(this);
        }
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                loadMoreAdapter.startRefresh();
            }
        });
    }

    private void loadReputations(final boolean loadMore) {
        OkGo.<BaseEntity<CarReputationEntity>>b("https://m.carcircle.example/api/2.0/bbs/searchContent").a(this).a("type", 2)
                .a("keyWords", keyword).a("page", pageNum).a("selectFr2")
                .a(CacheMode.FIRST_CACHE_THEN_REQUEST).a(
                new ActivityJsonCallback<BaseEntity<CarReputationEntity>>(activity) {
                    @Override
                    public void a(BaseEntity<CarReputationEntity> response, Call call,
                                  Response response1) {
                        reputationResponse = response;
                        pageNum = Integer.valueOf(reputationResponse.getData().getPageInfo().getCurrentPage());
                        loadedCount = reputationResponse.getData().getPageInfo().getNextPage();
                        if (reputationResponse.getData().getEntities() == null || reputationResponse.getData().getEntities().size() <= 0) {
                            adapter.setEmptyView(emptyView);
                            loadMoreAdapter.showEmpty();
                        } else {
                            if (loadMore) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.addData(reputationResponse.getData().getEntities
                                                ());
                                        loadMoreAdapter.loadMoreComplete(true);
                                    }
                                }, 100);
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.setNewData(reputationResponse.getData().getEntities
                                                ());
                                        loadMoreAdapter.refreshComplete();
                                    }
                                }, 100);
                            }
                        }
                    }

                    @Override
                    public void a(BaseEntity<CarReputationEntity> carReputationEntityBaseEntity,
                                  Call call) {
                        if (isLoading) {
                            isLoading = false;
                            a(carReputationEntityBaseEntity, call, null);
                        }
                    }

                    @Override
                    public void a(Call call, Response response, Exception e) {
                        Exception ne = ErrorUtils.parseException(e, activity);
                        Log.e(className, ne.getMessage());
                        showToast(ne.getMessage());
                        if (adapter.getData() != null && adapter.getData().size() != 0) {
                            loadMoreAdapter.refreshComplete();
                        } else {
                            adapter.setEmptyView(emptyView);
                            loadMoreAdapter.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        if (loadedCount == 0) {
            loadMoreAdapter.noMoreData();
        } else {
            pageNum++;
            loadReputations(true);
        }
    }

    @Override
    public void onUserClick(CarReputationEntity.EntitiesBean item) {
        Intent userIntent = new Intent(activity, UserDetail2Activity.class);
        userIntent.putExtra("userId", "" + item.getUser().getUserId());
        startActivity(userIntent);
    }

    @Override
    public void onRootClick(CarReputationEntity.EntitiesBean item) {
        Intent rootIntent = new Intent(activity, ReputationDetailsActivity.class);
        rootIntent.putExtra("id", item.getId());
        startActivity(rootIntent);
    }
}

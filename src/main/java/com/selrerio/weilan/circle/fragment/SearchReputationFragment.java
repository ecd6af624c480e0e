/*
 * Lists the reputation entries found for the inherited search keyword as a paged list and opens
 * the author's profile or the entry's details on click. onPrepare, setUserVisibleHint and loadData
 * each build the adapter and a LoadMoreHelper if no adapter exists yet. Only setUserVisibleHint
 * and loadData post an auto-refresh, and setUserVisibleHint does so only when nothing is listed. A
 * refresh resets paging and calls loadReputations(false), and onLoadMore steps pageNum and calls
 * loadReputations(true). Every response rewrites pageNum and loadedCount.
 */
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
    /**
     * Holds the latest response. The delayed adapter updates read this field when they run.
     */
    private BaseEntity<CarReputationEntity> reputationResponse;

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Clearing loadedCount makes onLoadMore end paging until a response supplies a next-page
        // value.
        loadedCount = 0;
        loadReputations(false);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // The adapter and helper are built once here, and no load is started. The first request
        // comes from setUserVisibleHint or loadData.
        if (adapter == null) {
            adapter = new CarReputationAdapter(new ArrayList<CarReputationEntity.EntitiesBean>());
            mRecyclerView.setAdapter(adapter);
            loadMoreAdapter = new LoadMoreHelper(swipeToLoadLayout);
            loadMoreAdapter.setLoadMoreListener((LoadMoreListener) this);
            loadMoreAdapter.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
            adapter.setListener(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible with its views present, the adapter and helper are
        // created if missing. A refresh is queued only when no entries are listed.
        if (isVisibleToUser && swipeToLoadLayout != null && mRecyclerView != null) {
            if (adapter == null) {
                adapter = new CarReputationAdapter(new ArrayList<CarReputationEntity.EntitiesBean>());
                mRecyclerView.setAdapter(adapter);
                loadMoreAdapter = new LoadMoreHelper(swipeToLoadLayout);
                loadMoreAdapter.setLoadMoreListener((LoadMoreListener) this);
                loadMoreAdapter.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
                adapter.setListener(this);
            }
            if (adapter.getData().size() == 0) {
                swipeToLoadLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreAdapter.autoRefresh();
                    }
                });
            }
        }
    }

    @Override
    public void loadData() {
        // Does nothing until both views exist. After that it refreshes unconditionally, reloading
        // entries that are already listed.
        if (swipeToLoadLayout == null || mRecyclerView == null) return;
        if (adapter == null) {
            adapter = new CarReputationAdapter(new ArrayList<CarReputationEntity.EntitiesBean>());
            mRecyclerView.setAdapter(adapter);
            loadMoreAdapter = new LoadMoreHelper(swipeToLoadLayout);
            loadMoreAdapter.setLoadMoreListener((LoadMoreListener) this);
            loadMoreAdapter.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
            adapter.setListener(this);
        }
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                loadMoreAdapter.autoRefresh();
            }
        });
    }

    private void loadReputations(final boolean loadMore) {
        // Searches with type 2, the keyword and the page. Every request uses the single cache key
        // selectFr2, with the cached copy delivered before the network result.
        OkGo.<BaseEntity<CarReputationEntity>>post("https://m.carcircle.example/api/2.0/bbs/searchContent").tag(this).params("type", 2)
                .params("keyWords", keyword).params("page", pageNum).cacheKey("selectFr2")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(
                new ActivityJsonCallback<BaseEntity<CarReputationEntity>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<CarReputationEntity> response, Call call,
                                  Response response1) {
                        reputationResponse = response;
                        // The server's current page replaces pageNum, and its next-page value
                        // becomes loadedCount, which onLoadMore treats as ended at zero.
                        pageNum = Integer.valueOf(reputationResponse.getData().getPageInfo().getCurrentPage());
                        loadedCount = reputationResponse.getData().getPageInfo().getNextPage();
                        // A null or empty result on a refresh clears the list and ends the
                        // refresh. On load more the listed entries stay. Both cases set the empty
                        // view and end paging.
                        if (reputationResponse.getData().getEntities() == null || reputationResponse.getData().getEntities().size() <= 0) {
                            if (!loadMore) {
                                adapter.setNewData(new ArrayList<CarReputationEntity.EntitiesBean>());
                                loadMoreAdapter.refreshComplete();
                            }
                            adapter.setEmptyView(emptyView);
                            loadMoreAdapter.loadMoreEnd();
                        } else {
                            // Both paths update the adapter 100 ms later on the inherited handler,
                            // appending on load more and replacing on refresh.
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
                    public void onCacheSuccess(BaseEntity<CarReputationEntity> carReputationEntityBaseEntity, Call call) {
                        // A cache hit is rendered only while isLoading is true, and the flag is
                        // then cleared. This class never sets it, so whether cached entries appear
                        // depends on the inherited flag.
                        if (isLoading) {
                            isLoading = false;
                            onSuccess(carReputationEntityBaseEntity, call, null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The failure is logged and shown as a toast.
                        Exception ne = ErrorUtils.handleException(e, activity);
                        Log.e(className, ne.getMessage());
                        showToast(ne.getMessage());
                        // A failed load more rolls pageNum back, for example 3 to 2, and reports
                        // load more complete while keeping the listed entries. A failed refresh
                        // either just ends the refresh or shows the empty view.
                        if (loadMore) {
                            pageNum--;
                            loadMoreAdapter.loadMoreComplete(true);
                        } else if (adapter.getData() != null && adapter.getData().size() != 0) {
                            loadMoreAdapter.refreshComplete();
                        } else {
                            adapter.setEmptyView(emptyView);
                            loadMoreAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Zero means the last response offered no next page. Otherwise, for example, pageNum 2
        // becomes 3 and page 3 is requested.
        if (loadedCount == 0) {
            loadMoreAdapter.loadMoreEnd();
        } else {
            pageNum++;
            loadReputations(true);
        }
    }

    @Override
    public void onUserClick(CarReputationEntity.EntitiesBean item) {
        Intent userIntent = new Intent(activity, UserDetail2Activity.class);
        // Concatenating with an empty string turns the user id into a string extra.
        userIntent.putExtra("userId", "" + item.getUser().getUserId());
        startActivity(userIntent);
    }

    @Override
    public void onRootClick(CarReputationEntity.EntitiesBean item) {
        Intent rootIntent = new Intent(activity, ReputationDetailsActivity.class);
        // The entry's id is passed under the key "id" to the details screen.
        rootIntent.putExtra("id", item.getId());
        startActivity(rootIntent);
    }
}

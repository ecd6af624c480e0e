/*
 * Shows a paged list of reputation reviews for one car, sorted by the sort type passed in the
 * fragment arguments. onPrepare builds the adapter and a LoadMoreHelper that calls back into this
 * fragment. lazyLoad and incoming ReputationEventEntity events then start a refresh through that
 * helper. Refresh and load more both end in requestData, which either replaces the rows or appends
 * them. The inherited pageNum and itemCount carry paging state between calls, and onPrepare must
 * run before any request because the callbacks use adapter and loadMoreHelper.
 */
package com.selrerio.weilan.circle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selrerio.weilan.activity.navigation.chooseCar.ReputationDetailsActivity;
import com.selrerio.weilan.adapter.CarReputationAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CarReputationEntity;
import com.selrerio.weilan.entity.ReputationEventEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.ErrorUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class CarReputationFragment extends BaseCommunityFragment implements CarReputationAdapter.ReputationClickListener, LoadMoreListener, LoadMoreHelper.LoadMoreCallback {
    private String carId;
    private String carName;
    private CarReputationAdapter adapter;
    private LoadMoreHelper loadMoreHelper;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An arguments bundle is required: if none was set, getArguments() returns null and the
        // getString calls throw NullPointerException. Missing keys only leave the fields null.
        Bundle arguments = getArguments();
        // The sort type goes into the inherited keyword field, which requestData uses both as a
        // request parameter and as part of the cache key.
        keyword = arguments.getString("sortType");
        carId = arguments.getString("carId");
        carName = arguments.getString("carName");
    }

    /**
     * Restarts paging from page 1. Clearing itemCount means a load-more that arrives before the
     * reply stops at loadMoreEnd instead of asking for page 2.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        itemCount = 0;
        requestData(false);
    }

    /**
     * itemCount holds the server's nextPage value, so 0 ends the list without sending a request.
     * Otherwise pageNum is advanced first, e.g. 2 becomes 3, and onError rolls it back if that
     * request fails.
     */
    @Override
    public void onLoadMore() {
        if (itemCount == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            pageNum++;
            requestData(true);
        }
    }

    /**
     * The adapter starts with an empty list, which is the condition lazyLoad checks before its
     * first refresh.
     */
    @Override
    public void onPrepare() {
        super.onPrepare();
        adapter = new CarReputationAdapter(new ArrayList<CarReputationEntity.EntitiesBean>());
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(swipeRefreshLayout);
        loadMoreHelper.setLoadMoreListener((LoadMoreListener) this);
        loadMoreHelper.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
    }

    /**
     * Refreshes only once onPrepare has built the views and adapter and the list is still empty,
     * so a page that already shows rows is not reloaded; the refresh is posted to the layout's
     * queue rather than run inline.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (adapter != null && mRecyclerView != null && swipeRefreshLayout != null && adapter.getData().size() == 0) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                        loadMoreHelper.autoRefresh();
                }
            });
        }
    }

    /**
     * Requests the page held in pageNum. isLoadMore decides whether rows are appended or replace
     * the list, and whether a failure rolls pageNum back. FIRST_CACHE_THEN_REQUEST can deliver a
     * cached copy through onCacheSuccess before the network reply reaches onSuccess. The cache key
     * holds only the sort type, so the same entry is read and written for every page and every
     * carId with that sort type.
     */
    private void requestData(final boolean isLoadMore) {
        OkGo.post("https://m.service.example/api/2.0/chooseCar/getWordMouth")
                .tag(this)
                .params("page", pageNum)
                .params("sortType", keyword)
                .params("carId", carId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("carReputation" + keyword)
                .execute(new ActivityJsonCallback<BaseEntity<CarReputationEntity>>(activity) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The exception is replaced by what ErrorUtils returns for it, and that
                        // message is logged and shown.
                        e = ErrorUtils.handleException(e, activity);
                        Log.e(className, e.getMessage());
                        showToast(e.getMessage());
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // failed page again, e.g. 3 goes back to 2.
                        if (isLoadMore) {
                            pageNum--;
                        }
                        // With no rows on screen the empty view is shown and load-more is ended;
                        // if rows exist they stay and only the refresh state is finished.
                        if (adapter.getData() == null || adapter.getData().size() == 0) {
                            adapter.setEmptyView(emptyView);
                            loadMoreHelper.loadMoreEnd();
                        } else {
                            loadMoreHelper.refreshComplete();
                        }
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<CarReputationEntity> data, Call call) {
                        // A cached copy reaches onSuccess only while the inherited hasLoaded flag
                        // is true, and the flag is cleared first, so at most one cached copy is
                        // applied until the flag is set again; the Response argument is null here.
                        if (hasLoaded) {
                            hasLoaded = false;
                            onSuccess(data, call, null);
                        }
                    }


                    @Override
                    public void onSuccess(final BaseEntity<CarReputationEntity> resultEntity, Call call, Response response) {
                        // The runnables below read the final parameter, not this field, so each
                        // one posts exactly the rows of its own reply.
                        reputationResult = resultEntity;
                        if ("200".equals(reputationResult.getStatus().getCode())) {
                            // Server paging overwrites the local counters: currentPage arrives as
                            // text and is parsed, and nextPage becomes itemCount. For example, "3"
                            // with nextPage 4 gives pageNum 3 and itemCount 4, while nextPage 0
                            // makes the next onLoadMore end the list.
                            pageNum = Integer.valueOf(reputationResult.getData().getPageInfo().getCurrentPage());
                            itemCount = reputationResult.getData().getPageInfo().getNextPage();
                            if (reputationResult.getData().getEntities() != null) {
                                if (reputationResult.getData().getEntities().size() > 0) {
                                    // Adapter changes run 100 ms later on the inherited handler:
                                    // load more appends rows and reports completion, and a refresh
                                    // replaces every row.
                                    if (isLoadMore) {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.addData((resultEntity.getData().getEntities()));
                                                loadMoreHelper.loadMoreComplete(true);
                                            }
                                        }, 100);
                                    } else {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.setNewData((resultEntity.getData().getEntities()));
                                                loadMoreHelper.refreshComplete();
                                            }
                                        }, 100);
                                    }
                                } else {
                                    // A 200 reply with an empty or missing list shows the empty
                                    // view and ends load-more, also during a load more; the
                                    // adapter's data is left as it is.
                                    adapter.setEmptyView(emptyView);
                                    loadMoreHelper.loadMoreEnd();
                                }
                            } else {
                                adapter.setEmptyView(emptyView);
                                loadMoreHelper.loadMoreEnd();
                            }
                        } else {
                            // A non-200 status is handled like onError, including the pageNum
                            // rollback for load more, but no message is shown.
                            if (isLoadMore) {
                                pageNum--;
                            }
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                adapter.setEmptyView(emptyView);
                                loadMoreHelper.loadMoreEnd();
                            } else {
                                loadMoreHelper.refreshComplete();
                            }

                        }
                    }
                });
    }

    /**
     * EventBus subscriber: any non-null ReputationEventEntity, whatever its contents, reloads the
     * list from page 1 once the views exist.
     */
    @Subscribe
    public void RetutationEvent(ReputationEventEntity reputationEventEntity) {
        if (reputationEventEntity != null && adapter != null && mRecyclerView != null && swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                        loadMoreHelper.autoRefresh();
                }
            });
        }
    }

    /**
     * The last reply passed to onSuccess, whether it came from the cache or the network.
     */
    private BaseEntity<CarReputationEntity> reputationResult;

    @Override
    public void onUserClick(CarReputationEntity.EntitiesBean activityBean) {
        final Intent intent = new Intent(activity, UserDetail2Activity.class);
        // Concatenating with "" turns the id, whatever its type, into its string form for the
        // extra.
        intent.putExtra("userId", "" + activityBean.getUser().getUserId());
        startActivity(intent);
    }

    @Override
    public void onRootClick(CarReputationEntity.EntitiesBean activityBean) {
        final Intent intent = new Intent(activity, ReputationDetailsActivity.class);
        // The id is stored with whatever type getId returns, so the detail screen must read the
        // extra with that same type.
        intent.putExtra("id", activityBean.getId());
        startActivity(intent);
    }
}

/*
 * Shows one user's published reputation reviews as a paged list, using the user-published request
 * with type 3 and the reputation adapter. onPrepare creates the adapter and a LoadMoreHelper wired
 * to this fragment, and lazyLoad starts the first refresh. onRefresh and onLoadMore call
 * requestData, with the inherited pageNum and itemCount as paging state. Taps open either the
 * author's profile or the review detail.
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

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class UserReputationFragment extends BaseCommunityFragment implements CarReputationAdapter.ReputationClickListener, LoadMoreListener, LoadMoreHelper.LoadMoreCallback {
    private BaseEntity<CarReputationEntity> resultEntity;
    private String userId;
    private CarReputationAdapter adapter;
    private LoadMoreHelper loadMoreHelper;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        // This requires an arguments bundle, and the id is read under the lowercase key "userid";
        // a missing key leaves userId null.
        userId = arguments.getString("userid");
    }

    /**
     * Starts a refresh only after onPrepare has run and only while the list is empty; the refresh
     * is posted to the layout's queue.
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
     * itemCount holds the last reply's nextPage, and 0 ends the list with no request. Otherwise
     * pageNum is advanced, e.g. 1 to 2, and onError restores it if that request fails.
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
     * Page 1 again, with itemCount cleared so a load-more that arrives before the reply stops
     * rather than asking for page 2.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        itemCount = 0;
        requestData(false);
    }

    /**
     * Requests type 3 items of userId at pageNum. The cache key is the fixed text "otherUser3",
     * which is the same for every user and page, and no cache mode is set in this chain.
     */
    private void requestData(final boolean isLoadMore) {
        OkGo.post("https://m.service.example/api/2.0/user/getUserPublished")
                .tag(this)
                .params("page", pageNum)
                .params("userId", userId)
                .params("type", 3)
                .cacheKey("otherUser3")
                .execute(new ActivityJsonCallback<BaseEntity<CarReputationEntity>>(activity) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The exception is converted by ErrorUtils, and its message is then logged
                        // and shown.
                        e = ErrorUtils.handleException(e, activity);
                        Log.e(className, e.getMessage());
                        showToast(e.getMessage());
                        // Restores the page number that onLoadMore advanced, so the failed page is
                        // retried next time.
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

                    @Override
                    public void onCacheSuccess(BaseEntity<CarReputationEntity> data, Call call) {
                        // A cached copy is passed to onSuccess with a null Response only while
                        // hasLoaded is true, and the flag is cleared first.
                        if (hasLoaded) {
                            hasLoaded = false;
                            onSuccess(data, call, null);
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<CarReputationEntity> resultEntity, Call call, Response response) {
                        // The delayed runnables read this field when they run, so they add
                        // whichever reply was stored most recently.
                        UserReputationFragment.this.resultEntity = resultEntity;
                        if ("200".equals(UserReputationFragment.this.resultEntity.getStatus().getCode())) {
                            // currentPage is parsed from text into pageNum, and nextPage becomes
                            // itemCount. For example, "1" with 0 gives pageNum 1 and itemCount 0,
                            // so the next onLoadMore ends the list.
                            pageNum = Integer.valueOf(UserReputationFragment.this.resultEntity.getData().getPageInfo().getCurrentPage());
                            itemCount = UserReputationFragment.this.resultEntity.getData().getPageInfo().getNextPage();
                            if (UserReputationFragment.this.resultEntity.getData().getEntities() != null) {
                                if (UserReputationFragment.this.resultEntity.getData().getEntities().size() > 0) {
                                    // After 100 ms on the inherited handler, rows are appended for
                                    // load more or replaced for a refresh, and completion is then
                                    // reported to the helper.
                                    if (isLoadMore) {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.addData((UserReputationFragment.this.resultEntity.getData().getEntities()));
                                                loadMoreHelper.loadMoreComplete(true);
                                            }
                                        }, 100);
                                    } else {

                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.setNewData((UserReputationFragment.this.resultEntity.getData().getEntities()));
                                                loadMoreHelper.refreshComplete();
                                            }
                                        }, 100);
                                    }
                                } else {
                                    // A 200 reply with a missing or empty list shows the empty
                                    // view and ends load-more; the adapter's data is not touched.
                                    adapter.setEmptyView(emptyView);
                                    loadMoreHelper.loadMoreEnd();
                                }
                            } else {
                                adapter.setEmptyView(emptyView);
                                loadMoreHelper.loadMoreEnd();
                            }
                        } else {
                            // A non-200 status gets the same empty-or-keep choice as onError, with
                            // no message shown.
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
     * The initial list is empty, so lazyLoad's check triggers the first refresh. Request callbacks
     * use adapter and loadMoreHelper, so both must be set here before any request.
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

    @Subscribe
    public void RetutationEvent(ReputationEventEntity reputationEventEntity) {

    }

    @Override
    public void onUserClick(CarReputationEntity.EntitiesBean activityBean) {
        final Intent intent = new Intent(activity, UserDetail2Activity.class);
        // The id becomes text through concatenation with an empty string.
        intent.putExtra("userId", "" + activityBean.getUser().getUserId());
        startActivity(intent);
    }

    @Override
    public void onRootClick(CarReputationEntity.EntitiesBean activityBean) {
        final Intent intent = new Intent(activity, ReputationDetailsActivity.class);
        // The review id is put with the type that getId returns, so the detail screen must read
        // the extra with that same type.
        intent.putExtra("id", activityBean.getId());
        startActivity(intent);
    }
}

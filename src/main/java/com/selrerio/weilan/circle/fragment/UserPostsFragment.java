/*
 * Shows one user's published posts as a paged list, for the user id passed in the arguments.
 * onPrepare creates the adapter and a LoadMoreHelper wired back to this fragment, and lazyLoad
 * starts the first refresh. onRefresh and onLoadMore both go through requestData, using the
 * inherited pageNum and itemCount as paging state. Taps open either the author's profile or the
 * post detail.
 */
package com.selrerio.weilan.circle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.adapter.PostCollectAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.ReputationEventEntity;
import com.selrerio.weilan.entity.SelectedEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.ErrorUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserPostsFragment extends BaseCommunityFragment implements PostCollectAdapter.OnPostItemListener, LoadMoreListener, LoadMoreHelper.LoadMoreCallback {
    private BaseEntity<BasePageEntity<SelectedEntity>> resultEntity;
    private String userId;
    private PostCollectAdapter adapter;
    private LoadMoreHelper loadMoreHelper;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        // This requires an arguments bundle, and the id is read under the lowercase key "userid".
        // A missing key leaves userId null.
        userId = arguments.getString("userid");
    }

    /**
     * itemCount is the last reply's nextPage, and 0 ends the list without sending a request.
     * Otherwise the next page is requested, and onError restores pageNum if that request fails.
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
     * The adapter starts empty, which is what lazyLoad checks before the first refresh. Any
     * request callback uses adapter and loadMoreHelper, so both must be created here first.
     */
    @Override
    public void onPrepare() {
        super.onPrepare();
        adapter = new PostCollectAdapter(new ArrayList<SelectedEntity>());
        adapter.setOnPostItemListener(this);
        mRecyclerView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(swipeRefreshLayout);
        loadMoreHelper.setLoadMoreListener((LoadMoreListener) this);
        loadMoreHelper.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
    }

    /**
     * Reloads only after onPrepare has run and while nothing is shown yet; the refresh is posted
     * to the layout's queue.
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
     * Back to page 1. Clearing itemCount makes a load-more that arrives before the reply end the
     * list instead of requesting page 2.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        itemCount = 0;
        requestData(false);
    }

    /**
     * Asks for type 1 items of userId at pageNum. The cache key joins the user id and the page
     * number, e.g. user 42 on page 2 gives "otherUser142_2", so each page of each user has its own
     * entry. FIRST_CACHE_THEN_REQUEST can hand that entry to onCacheSuccess before the network
     * reply arrives.
     */
    private void requestData(final boolean isLoadMore) {
        OkGo.post("https://m.service.example/api/2.0/user/getUserPublished")
                .tag(this)
                .params("page", pageNum)
                .params("userId", userId)
                .params("type", 1)
                .cacheKey("otherUser1" + userId + "_" + pageNum)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<SelectedEntity>>>(activity) {
                    @Override
                    public void onCacheSuccess(BaseEntity<BasePageEntity<SelectedEntity>> data, Call call) {
                        // A cached copy is applied only while hasLoaded is false, and the flag is
                        // set first, so at most one cached copy is shown until the flag is cleared
                        // again; Response is passed as null.
                        if (!hasLoaded) {
                            hasLoaded = true;
                            onSuccess(data, call, null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        e = ErrorUtils.handleException(e, activity);
                        showToast(e.getMessage());
                        // Undoes onLoadMore's increment so the failed page is requested again next
                        // time.
                        if (isLoadMore) {
                            pageNum--;
                        }
                        // With no rows shown, the empty view is shown and load-more is ended;
                        // otherwise the rows are kept and only the refresh is finished.
                        if (adapter.getData() == null || adapter.getData().size() == 0) {
                            adapter.setEmptyView(emptyView);
                            loadMoreHelper.loadMoreEnd();
                        } else {
                            loadMoreHelper.refreshComplete();
                        }
                    }

                    @Override
                    public void onSuccess(final BaseEntity<BasePageEntity<SelectedEntity>> resultEntity, Call call, Response response) {
                        // The runnables below read this field, not the parameter, when they run
                        // 100 ms later, so they use whichever reply was stored last.
                        UserPostsFragment.this.resultEntity = resultEntity;
                        if ("200".equals(UserPostsFragment.this.resultEntity.getStatus().getCode())) {
                            // The server's paging overwrites local state: the currentPage text is
                            // parsed into pageNum, and nextPage goes into itemCount. For example,
                            // "2" with 3 gives pageNum 2 and itemCount 3, while nextPage 0 makes
                            // the next onLoadMore end the list.
                            pageNum = Integer.valueOf(UserPostsFragment.this.resultEntity.getData().getPageInfo().getCurrentPage());
                            itemCount = UserPostsFragment.this.resultEntity.getData().getPageInfo().getNextPage();
                            if (UserPostsFragment.this.resultEntity.getData().getEntities() != null) {
                                if (UserPostsFragment.this.resultEntity.getData().getEntities().size() > 0) {
                                    // Appending for load more and replacing for a refresh both run
                                    // 100 ms later on the inherited handler, followed by the
                                    // matching completion call to the helper.
                                    if (isLoadMore) {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.addData((UserPostsFragment.this.resultEntity.getData().getEntities()));
                                                loadMoreHelper.loadMoreComplete(true);
                                            }
                                        }, 100);
                                    } else {

                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.setNewData((UserPostsFragment.this.resultEntity.getData().getEntities()));
                                                loadMoreHelper.refreshComplete();
                                            }
                                        }, 100);
                                    }
                                } else {
                                    // A 200 reply with a missing or empty list shows the empty
                                    // view and ends load-more without changing the adapter's data.
                                    adapter.setEmptyView(emptyView);
                                    loadMoreHelper.loadMoreEnd();
                                }
                            } else {
                                adapter.setEmptyView(emptyView);
                                loadMoreHelper.loadMoreEnd();
                            }
                        } else {
                            // A non-200 status gets the same empty-or-keep choice as onError, but
                            // no message is shown.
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

    @Subscribe
    public void RetutationEvent(ReputationEventEntity reputationEventEntity) {

    }

    @Override
    public void onUserClick(SelectedEntity activityBean) {
        final Intent intent = new Intent(activity, UserDetail2Activity.class);
        intent.putExtra("userId", "" + activityBean.getUser().getUserId());
        startActivity(intent);
    }

    @Override
    public void onPostClick(SelectedEntity activityBean) {
        final Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra("carBbsId", "" + activityBean.getCarBbsId());
        intent.putExtra("title", activityBean.getTitle());
        intent.putExtra("carName", activityBean.getCarBrandName());
        List<String> picList = activityBean.getPicList();
        if (picList != null && picList.size() != 0) {
            intent.putExtra("pic", picList.get(0));
        }
        startActivity(intent);
    }
}

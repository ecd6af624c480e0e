/*
 * Shows one community's posts as a pull-to-refresh, paged list and opens the login, new-post, user
 * and post screens from it. onAttach reads the community id, its name and the sort type from the
 * arguments. onPrepare builds the adapter and the LoadMoreHelper, and either lazyLoad or a posted
 * PostEventEntity then starts an automatic refresh. A refresh resets paging and calls
 * loadPosts(false); reaching the end of the list calls onLoadMore, which steps pageNum and calls
 * loadPosts(true). Each response rewrites the inherited pageNum and itemCount, and onLoadMore
 * reads itemCount to decide whether another page exists.
 */
package com.selrerio.weilan.circle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.currency.NewPostActvity;
import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.adapter.PostCollectAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.PostEventEntity;
import com.selrerio.weilan.entity.SelectedEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * ===============Description===============
 * 社圈 -> 帖子
 * ==========================================
 */

public class CommunityPostFragment extends BaseCommunityFragment implements
        PostCollectAdapter.OnPostItemListener, LoadMoreListener, LoadMoreHelper.LoadMoreCallback {

    /**
     * Holds the latest response handed to the request callback, from cache or network. The delayed
     * adapter updates read this field when they run, so they show whatever it holds 100 ms after
     * the response arrived.
     */
    private BaseEntity<BasePageEntity<SelectedEntity>> postsResponse;
    private PostCollectAdapter adapter;
    /**
     * Sent as communityId and built into the cache key. It is also passed, together with
     * carBrandName, to the login and new-post screens.
     */
    private String carBrandId;
    private String carBrandName;
    /**
     * Bound to swipeRefreshLayout in onPrepare, with this fragment as its listener and callback.
     * Each load reports back to it through refreshComplete, loadMoreComplete or loadMoreEnd.
     */
    private LoadMoreHelper loadMoreHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be created with an arguments bundle, because getArguments is
        // dereferenced directly. The sortType argument goes into the inherited keyword field,
        // which loadPosts sends as sortType.
        Bundle arguments = getArguments();
        carBrandId = arguments.getString("carBrandId");
        carBrandName = arguments.getString("carBrandName");
        keyword = arguments.getString("sortType");
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // The adapter starts with an empty list. lazyLoad checks for that empty list to decide
        // whether an initial load is still needed.
        adapter = new PostCollectAdapter(new ArrayList<SelectedEntity>());
        adapter.setOnPostItemListener(this);
        mRecyclerView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(swipeRefreshLayout);
        loadMoreHelper.setLoadMoreListener((LoadMoreListener) this);
        loadMoreHelper.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Loads only after onPrepare has built the adapter, only while both views exist, and only
        // while nothing is listed, so returning to a filled page does not reload it.
        if (adapter != null && mRecyclerView != null && swipeRefreshLayout != null && adapter.getData()
                .size() == 0) {
            // Posting to the layout queues autoRefresh on the UI thread, behind pending work,
            // instead of running it inside lazyLoad.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreHelper.autoRefresh();
                }
            });
        }
    }

    /**
     * 加载贴子数据
     */
    private void loadPosts(final boolean loadMore) {
        // Sends page, sort type and community id, and the cache key joins them. For example,
        // community "7", sort "1" and page 2 give selectFr7_1_2, so each page of each sort is
        // cached separately. With FIRST_CACHE_THEN_REQUEST a cached copy, if any, reaches
        // onCacheSuccess before the network result reaches onSuccess.
        OkGo.<BaseEntity<BasePageEntity<SelectedEntity>>>post("https://m.carcircle.example/api/2.0/bbs/getCommunityPost").tag(this)
                .params("page", pageNum).params("sortType", keyword).params("communityId", carBrandId)
                .cacheKey("selectFr" + carBrandId + "_" + keyword + "_" + pageNum).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(
                new ActivityJsonCallback<BaseEntity<BasePageEntity<SelectedEntity>>>(activity) {
                    @Override
                    public void onCacheSuccess(BaseEntity<BasePageEntity<SelectedEntity>> basePageEntityBaseEntity, Call call) {
                        // Only a cache hit seen while hasLoaded is false is rendered through
                        // onSuccess. The flag is never cleared in this class, so later cache hits
                        // here are ignored.
                        if (!hasLoaded) {
                            hasLoaded = true;
                            onSuccess(basePageEntityBaseEntity, call, null);
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<SelectedEntity>> response, Call call, Response response1) {
                        postsResponse = response;
                        // The status code is compared as a string. Any other code falls through to
                        // the branch that keeps the items already listed or shows the empty view.
                        if ("200".equals(postsResponse.getStatus().getCode())) {
                            // Without page info, paging returns to page 1 with itemCount 0. That
                            // makes the next onLoadMore end the list instead of requesting more.
                            if (postsResponse.getData().getPageInfo() == null) {
                                pageNum = 1;
                                itemCount = 0;
                            } else {
                                pageNum = Integer.valueOf(postsResponse.getData().getPageInfo().getCurrentPage());
                                // itemCount takes the server's next-page value, and onLoadMore
                                // treats zero as meaning there is no further page.
                                itemCount = postsResponse.getData().getPageInfo().getNextPage();
                            }
                            if (postsResponse.getData().getEntities() != null && postsResponse.getData().getEntities().size() > 0) {
                                // Both paths touch the adapter 100 ms later on the inherited
                                // handler. Load more appends and marks load more complete; refresh
                                // replaces the list and ends the refresh.
                                if (loadMore) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.addData(postsResponse.getData().getEntities());
                                            loadMoreHelper.loadMoreComplete(true);
                                        }
                                    }, 100);
                                } else {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.setNewData(postsResponse.getData().getEntities());
                                            loadMoreHelper.refreshComplete();
                                        }
                                    }, 100);
                                }

                            } else {
                                // An empty first page clears the old items and ends the refresh.
                                // An empty later page leaves the items already shown. In both
                                // cases the empty view is set and paging is ended.
                                if (!loadMore) {
                                    adapter.setNewData(new ArrayList<SelectedEntity>());
                                    loadMoreHelper.refreshComplete();
                                }
                                adapter.setEmptyView(emptyView);
                                loadMoreHelper.loadMoreEnd();
                            }
                        } else {
                            // On a non-200 code with items already listed, only the refresh is
                            // ended. With nothing listed, the empty view is shown and paging ends.
                            if (adapter.getData() != null && adapter.getData().size() != 0) {
                                loadMoreHelper.refreshComplete();
                            } else {
                                adapter.setEmptyView(emptyView);
                                loadMoreHelper.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // ErrorUtils converts the failure into an exception whose message is both
                        // logged and shown as a toast.
                        Exception ne = ErrorUtils.handleException(e, activity);
                        // A failed load more undoes the increment made by onLoadMore, for example
                        // page 3 back to 2, so the next attempt asks for the same page again.
                        if (loadMore) pageNum--;
                        Log.e(className, ne.getMessage());
                        showToast(ne.getMessage());
                        if (adapter.getData() != null && adapter.getData().size() != 0) {
                            loadMoreHelper.refreshComplete();
                        } else {
                            adapter.setEmptyView(emptyView);
                            loadMoreHelper.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // If the last response reported next page 3 and pageNum is 2, pageNum becomes 3 and
        // loadPosts(true) requests page 3.
        if (itemCount == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            pageNum++;
            loadPosts(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mFAB:
                // An empty user id or token counts as logged out. In that case the login screen
                // opens with the status extra and the community id and name, instead of the
                // editor.
                if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("status", 1013);
                    intent.putExtra("carBrandId", carBrandId);
                    intent.putExtra("carBrandName", carBrandName);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, NewPostActvity.class);
                    intent.putExtra("carBrandId", carBrandId);
                    intent.putExtra("carBrandName", carBrandName);
                    intent.putExtra("isRefresh", true);
                    // The editor is started for a result under request code 21, with isRefresh
                    // set.
                    startActivityForResult(intent, 21);
                }
                break;
        }
    }

    @Override
    public void onUserClick(SelectedEntity item) {
        Intent intent = new Intent(activity, UserDetail2Activity.class);
        // Concatenating with an empty string turns the user id into a string extra.
        intent.putExtra("userId", "" + item.getUser().getUserId());
        startActivity(intent);
    }

    @Override
    public void onPostClick(SelectedEntity item) {
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra("carBbsId", "" + item.getCarBbsId());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("carName", item.getCarBrandName());
        // Only the first picture is passed, and only when the post has at least one.
        if (item.getPicList() != null && item.getPicList().size() != 0) {
            intent.putExtra("pic", item.getPicList().get(0));
        }
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Resets paging before a full reload. loadPosts(false) then replaces the list rather than
        // appending to it.
        pageNum = 1;
        itemCount = 0;
        loadPosts(false);
    }

    /**
     * EventBus delivers a posted PostEventEntity here and triggers the same auto-refresh as
     * lazyLoad, but also when items are already listed. Null events, and events arriving before
     * onPrepare has built the adapter and helper, are ignored.
     */
    @Subscribe
    public void refresh(PostEventEntity entity) {
        if (entity == null) return;
        if (adapter != null && mRecyclerView != null && swipeRefreshLayout != null && loadMoreHelper != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreHelper.autoRefresh();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

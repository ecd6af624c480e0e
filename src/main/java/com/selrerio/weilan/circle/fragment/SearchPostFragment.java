/*
 * Lists the posts found for the inherited search keyword as a paged list and opens user or post
 * detail screens on click. onPrepare, loadData and setUserVisibleHint can each create the adapter
 * when the views exist, but only onPrepare creates loadMoreAdapter. All three start an
 * auto-refresh through loadMoreAdapter. A refresh resets pageNum and loadedCount and calls
 * loadPosts(false); onLoadMore steps pageNum and calls loadPosts(true). Each response rewrites
 * both counters, and onLoadMore reads loadedCount to decide whether another page exists.
 */
package com.selrerio.weilan.circle.fragment;

import android.content.Intent;
import android.util.Log;

import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.adapter.PostCollectAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.SelectedEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.ErrorUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class SearchPostFragment extends BaseSearchResultFragment
        implements PostCollectAdapter.OnPostItemListener, LoadMoreListener,
        LoadMoreHelper.LoadMoreCallback {

    private PostCollectAdapter adapter;
    /**
     * Holds the latest response. The delayed adapter updates read this field when they run, not
     * the response they were scheduled for.
     */
    private BaseEntity<BasePageEntity<SelectedEntity>> postsResponse;

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Clearing loadedCount makes onLoadMore end paging until a response supplies a next-page
        // value.
        loadedCount = 0;
        loadPosts(false);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // The guard keeps an existing adapter, list and helper when onPrepare runs again. Only a
        // freshly built, empty adapter triggers the first auto-refresh.
        if (adapter == null) {
            adapter = new PostCollectAdapter(new ArrayList<SelectedEntity>());
            mRecyclerView.setAdapter(adapter);
            loadMoreAdapter = new LoadMoreHelper(swipeToLoadLayout);
            loadMoreAdapter.setLoadMoreListener((LoadMoreListener) this);
            loadMoreAdapter.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
            adapter.setOnPostItemListener(this);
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
    public void onLoadMore() {
        // loadedCount holds the server's next-page value, and zero ends paging. Otherwise, for
        // example, pageNum 1 becomes 2 and page 2 is requested in load-more mode.
        if (loadedCount == 0) {
            loadMoreAdapter.loadMoreEnd();
        } else {
            pageNum++;
            loadPosts(true);
        }
    }

    @Override
    public void loadData() {
        // Does nothing until both views exist. After that it refreshes unconditionally, even when
        // results are already listed. It relies on onPrepare having set loadMoreAdapter, since the
        // adapter built here gets no helper.
        if (swipeToLoadLayout == null || mRecyclerView == null) return;
        if (adapter == null) {
            adapter = new PostCollectAdapter(new ArrayList<SelectedEntity>());
            mRecyclerView.setAdapter(adapter);
            adapter.setOnPostItemListener(this);
        }
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                loadMoreAdapter.autoRefresh();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts a load only when the views exist and no results are listed yet.
        if (isVisibleToUser && swipeToLoadLayout != null && mRecyclerView != null) {
            if (adapter == null) {
                adapter = new PostCollectAdapter(new ArrayList<SelectedEntity>());
                mRecyclerView.setAdapter(adapter);
                adapter.setOnPostItemListener(this);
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

    private void loadPosts(final boolean loadMore) {
        // Searches with type 1, the keyword and the page. The cache key joins keyword and page,
        // for example keyword "suv" on page 2 gives selectFr1_suv_2. A cached copy arrives first,
        // then the network result.
        OkGo.<BaseEntity<BasePageEntity<SelectedEntity>>>post("https://m.carcircle.example/api/2.0/bbs/searchContent").tag(this)
                .params("type", 1).params("keyWords", keyword).params("page", pageNum)
                .cacheKey("selectFr1_" + keyword + "_" + pageNum).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(
                new ActivityJsonCallback<BaseEntity<BasePageEntity<SelectedEntity>>>(activity) {
                    @Override
                    public void onCacheSuccess(BaseEntity<BasePageEntity<SelectedEntity>> basePageEntityBaseEntity, Call call) {
                        // A cache hit is rendered only while isLoading is false, and the flag is
                        // then set. This class never clears it, so at most one cached result is
                        // shown here.
                        if (!isLoading) {
                            isLoading = true;
                            onSuccess(basePageEntityBaseEntity, call, null);
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<SelectedEntity>> response, Call call, Response response1) {
                        postsResponse = response;
                        // The server's current page replaces pageNum, and its next-page value
                        // becomes loadedCount.
                        pageNum = Integer.valueOf(postsResponse.getData().getPageInfo().getCurrentPage());
                        loadedCount = postsResponse.getData().getPageInfo().getNextPage();
                        if (postsResponse.getData().getEntities() != null && postsResponse.getData().getEntities().size() > 0) {
                            // Both paths touch the adapter 100 ms later on the inherited handler.
                            // Load more appends and marks load more complete; refresh replaces the
                            // list and ends the refresh.
                            if (loadMore) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.addData(postsResponse.getData().getEntities());
                                        loadMoreAdapter.loadMoreComplete(true);
                                    }
                                }, 100);
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.setNewData(postsResponse.getData().getEntities());
                                        loadMoreAdapter.refreshComplete();
                                    }
                                }, 100);
                            }
                        } else {
                            // An empty refresh clears the old results, while an empty load more
                            // keeps them. Both then set the empty view and end paging.
                            if (!loadMore) {
                                adapter.setNewData(new ArrayList<SelectedEntity>());
                            }
                            adapter.setEmptyView(emptyView);
                            loadMoreAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The failure is logged. A failed load more rolls pageNum back, for
                        // example 3 to 2, so a retry asks for the same page.
                        Exception ne = ErrorUtils.handleException(e, activity);
                        Log.e(className, ne.getMessage());
                        if (loadMore) {
                            pageNum--;
                        }
                        // With results still listed, only the refresh is ended. With none, the
                        // empty view appears and paging ends.
                        if (adapter.getData() != null && adapter.getData().size() != 0) {
                            loadMoreAdapter.refreshComplete();
                        } else {
                            adapter.setEmptyView(emptyView);
                            loadMoreAdapter.loadMoreEnd();
                        }
                    }
                });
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
        // The first picture is passed only when the post has at least one.
        if (item.getPicList() != null && item.getPicList().size() != 0) {
            intent.putExtra("pic", item.getPicList().get(0));
        }
        startActivity(intent);
    }
}

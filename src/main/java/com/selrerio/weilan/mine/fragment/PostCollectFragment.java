/*
 * Shows the user's collected posts as a paged list with pull-to-refresh and load-more, and opens a
 * post's details or its author's profile on tap. onRefresh and onLoadMore set the inherited
 * currentPage and nextPage and call loadCollectList. Its callback replaces the adapter's rows on
 * refresh or appends them on load more, then reports completion to LoadMoreHelper. Nothing in
 * onActivityCreated starts a load here. Loading begins when the page becomes visible with an empty
 * list, or when loadData is called with TYPE_LOADING.
 */
package com.selrerio.weilan.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.adapter.PostCollectAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.SelectedEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.mine.activity.MyCollectionActivity;
import com.selrerio.weilan.utils.ErrorUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

public class PostCollectFragment extends CollectBaseFragment implements PostCollectAdapter.OnPostItemListener {

    /**
     * Latest parsed reply; the delayed adapter updates read this field when they run.
     */
    private BaseEntity<BasePageEntity<SelectedEntity>> response;
    private PostCollectAdapter adapter;
    private MyCollectionActivity activity5;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置适配器
        adapter = new PostCollectAdapter(new ArrayList<SelectedEntity>());
        // Post and author taps come back to this fragment through onPostClick and onUserClick.
        adapter.setOnPostItemListener(this);
        mRecyclerView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
        // These casts require this fragment to implement both interfaces through its base class,
        // or they throw ClassCastException.
        loadMoreHelper.setLoadMoreListener((LoadMoreListener) this);
        loadMoreHelper.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
        //获取宿主activity
        activity5 = (MyCollectionActivity) getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Views may not exist yet when this runs, hence the null checks; a load starts only for an
        // empty list and is posted so it runs after this callback returns.
        if (isVisibleToUser) {
            if (swipeToLoadLayout != null && mRecyclerView != null && adapter != null && adapter.getData() != null && adapter.getData().size() == 0) {
                swipeToLoadLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreHelper.autoRefresh();
                    }
                });
            }


        }

    }

    /**
     * Reads the row from the adapter passed in; the pic extra is added only when the post has at
     * least one picture, and it uses the first.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PostCollectAdapter mmadapter = ((PostCollectAdapter) adapter);
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra("carBbsId", "" + mmadapter.getItem(position).getCarBbsId());
        intent.putExtra("title", mmadapter.getItem(position).getTitle());
        intent.putExtra("carName", mmadapter.getItem(position).getCarBrandName());
        // collectType is TYPE_LOADING here, whereas the charging list sends TYPE_ERROR.
        intent.putExtra("collectType", TYPE_LOADING);
        if (mmadapter.getItem(position).getPicList() != null && mmadapter.getItem(position).getPicList().size() != 0) {
            intent.putExtra("pic", mmadapter.getItem(position).getPicList().get(0));
        }
        startActivity(intent);
    }

    @Override
    protected void loadData(int type) {
        // Only TYPE_LOADING reloads; other types are ignored.
        if (type == TYPE_LOADING) {
            onRefresh();
        }
    }

    /*
        *网络请求
        *
*/
    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, and nextPage 0 stops any load more until the reply
        // sets the real next page.
        currentPage = 1;
        nextPage = 0;
        loadCollectList(false);
    }

    private void loadCollectList(final boolean isLoadMore) {
        // Every request uses FIRST_CACHE_THEN_REQUEST with a per-user, per-page key, so user 42
        // page 2 is cached under getUserCollect1_42_2 and a cached page can show before the
        // network reply; type is 1 here.
        OkGo.post("https://m.chargehub.example/api/2.0/chargehub/getUserCollect")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("type", 1)
                .params("page", currentPage)
                .cacheKey("getUserCollect1_" + UserSession.userId + "_" + currentPage)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<SelectedEntity>>>(activity) {
                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        // Each failure is run through ErrorUtils, logged, and handed to
                        // handleError.
                        Exception exception = ErrorUtils.handleException(e, activity);
                        Log.e(className, exception.getMessage());
                        // A failed load more undoes the increment from onLoadMore, so after page 3
                        // fails currentPage is 2 again, and it finishes the footer; a failed
                        // refresh keeps rows already shown, or shows the empty view when there are
                        // none.
                        if (isLoadMore) {
                            currentPage--;
                            loadMoreHelper.loadMoreComplete(true);
                        } else if (adapter.getData() != null && adapter.getData().size() != 0) {
                            loadMoreHelper.refreshComplete();
                        } else {
                            adapter.setEmptyView(emptyView);
                            loadMoreHelper.loadMoreEnd();
                        }
                        handleError(exception);
                    }

                    @Override
                    public void onCacheSuccess(final BaseEntity<BasePageEntity<SelectedEntity>> response, Call call) {
                        // isLoading is inherited; once this sets it, later cached replies skip the
                        // success path while it stays true. The replay passes a null Response,
                        // which onSuccess does not read.
                        if (!isLoading) {
                            isLoading = true;
                            onSuccess(response, call, null);
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<SelectedEntity>> entity, Call call, Response httpResponse) {
                        response = entity;
                        // Only the string code 200 counts as success; other codes keep existing
                        // rows or show the empty view.
                        if ("200".equals(response.getStatus().getCode())) {
                            // Page counters come from the server, so a reply with nextPage 0 makes
                            // the next onLoadMore end without a request.
                            currentPage = Integer.valueOf(response.getData().getPageInfo().getCurrentPage());
                            nextPage = response.getData().getPageInfo().getNextPage();
                            if (response.getData().getEntities() != null && response.getData().getEntities().size() > 0) {
                                if (isLoadMore) {
                                    // Both branches delay the adapter update by 100 ms and read
                                    // the response field, so a reply landing within that window
                                    // supplies the data used.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.addData(PostCollectFragment.this.response.getData().getEntities());
                                            loadMoreHelper.loadMoreComplete(true);
                                        }
                                    }, 100);
                                } else {
                                    //如果是下拉
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.setNewData(PostCollectFragment.this.response.getData().getEntities());
                                            loadMoreHelper.refreshComplete();
                                        }
                                    }, 100);
                                }
                            } else {
                                //如果数据为空
                                if (!isLoadMore) {
                                    // An empty page on refresh clears the list, while on load more
                                    // the rows stay; the footer is ended in both cases.
                                    adapter.setNewData(new ArrayList<SelectedEntity>());
                                    loadMoreHelper.refreshComplete();
                                }
                                adapter.loadMoreEnd(true);
                                adapter.setEmptyView(emptyView);
                                loadMoreHelper.loadMoreEnd();
                            }
                        } else if (adapter.getData() != null && adapter.getData().size() != 0) {
                            loadMoreHelper.refreshComplete();
                        } else {
                            //如果数据为空
                            adapter.loadMoreEnd(true);
                            adapter.setEmptyView(emptyView);
                            loadMoreHelper.loadMoreEnd();
                        }

                    }
                });
    }

    @Override
    public void onLoadMore() {
        // nextPage 0 means no further page; otherwise currentPage moves forward, and onError moves
        // it back if the request fails.
        if (nextPage == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            currentPage++;
            loadCollectList(true);
        }
    }


    @Override
    public void onUserClick(SelectedEntity user) {
        Intent intent = new Intent(activity, UserDetail2Activity.class);
        // The author's id is passed as a string.
        intent.putExtra("userId", "" + user.getUser().getUserId());
        startActivity(intent);
    }

    @Override
    public void onPostClick(SelectedEntity item) {
        // Builds the same detail intent as onItemClick, from the item the adapter hands over.
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra("carBbsId", "" + item.getCarBbsId());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("carName", item.getCarBrandName());
        intent.putExtra("collectType", TYPE_LOADING);
        if (item.getPicList() != null && item.getPicList().size() != 0) {
            intent.putExtra("pic", item.getPicList().get(0));
        }
        startActivity(intent);
    }
}

/*
 * Shows a paged list of keyword search results and lets the user open a result, open its author,
 * like it, or report it from a popup menu. The adapter and the LoadMoreHelper are built by
 * whichever of setUserVisibleHint, onPrepare or loadData first runs with the views bound. The
 * helper then drives onRefresh and onLoadMore, and both feed loadSearchResults. These three
 * methods share pageNum and loadedCount: a refresh restarts at page 1 and replaces the rows, and a
 * load-more moves one page on and appends. selectedEntity carries the row last chosen by a like or
 * a popup to the report screen.
 */
package com.selrerio.weilan.circle.fragment;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.navigation.circle.TopicDetailsActivity;
import com.selrerio.weilan.adapter.TopicAdapter2;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.activity.ReportActivity;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CofListEntity;
import com.selrerio.weilan.entity.ContentLikeEntity;
import com.selrerio.weilan.entity.TopicEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.ErrorUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 微圈搜索结果
 *
 */

public class CircleSearchResultFragment extends BaseSearchResultFragment implements PopupMenu.OnMenuItemClickListener, TopicAdapter2.TopicClickListener, LoadMoreListener, LoadMoreHelper.LoadMoreCallback {

    /**
     * Null until first set up; the null checks on it keep the adapter and load-more helper from
     * being built twice.
     */
    private TopicAdapter2 cofListAdapter;
    /**
     * Replaced on every "more" click; onMenuItemClick dismisses whichever popup was created last.
     */
    private PopupMenu popupMenu;
    /**
     * The delayed runnables in loadSearchResults read entities from this field when they run, not
     * from the response that scheduled them.
     */
    private BaseEntity<TopicEntity> topicResponse;
    /**
     * Row most recently liked or opened in the popup; startReportActivity takes its message id
     * from here.
     */
    private CofListEntity selectedEntity;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can arrive before the view is created, so nothing happens until both views are
        // bound.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && swipeToLoadLayout != null && mRecyclerView != null) {
            if (cofListAdapter == null) {
                cofListAdapter = new TopicAdapter2(activity, new ArrayList<CofListEntity>());
                mRecyclerView.setAdapter(cofListAdapter);
                loadMoreAdapter = new LoadMoreHelper(swipeToLoadLayout);
                loadMoreAdapter.setLoadMoreListener(this);
                loadMoreAdapter.setLoadMoreCallback(this);
                cofListAdapter.setOnTopicClickListener(this);
            }
            // Auto-refresh only when the list is empty, so returning to a tab that already holds
            // rows does not reload it.
            if (cofListAdapter.getData().size() == 0) {
                // autoRefresh is posted to the layout's queue rather than called directly, so it
                // runs after this callback returns.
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
    public void onRefresh() {
        // Refresh path: back to page 1 with loadedCount cleared, then fetch with reSearch false so
        // the results replace the list.
        pageNum = 1;
        loadedCount = 0;
        loadSearchResults(false);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Same setup as in setUserVisibleHint, so the adapter exists even if this fragment is
        // never made visible with its views bound.
        if (cofListAdapter == null) {
            cofListAdapter = new TopicAdapter2(activity, new ArrayList<CofListEntity>());
            mRecyclerView.setAdapter(cofListAdapter);
            loadMoreAdapter = new LoadMoreHelper(swipeToLoadLayout);
            loadMoreAdapter.setLoadMoreListener(this);
            loadMoreAdapter.setLoadMoreCallback(this);
            cofListAdapter.setOnTopicClickListener(this);
        }
    }

    @Override
    public void loadData() {
        if (swipeToLoadLayout != null && mRecyclerView != null) {
            if (cofListAdapter == null) {
                cofListAdapter = new TopicAdapter2(activity, new ArrayList<CofListEntity>());
                mRecyclerView.setAdapter(cofListAdapter);
                loadMoreAdapter = new LoadMoreHelper(swipeToLoadLayout);
                loadMoreAdapter.setLoadMoreListener(this);
                loadMoreAdapter.setLoadMoreCallback(this);
                cofListAdapter.setOnTopicClickListener(this);
            }
            // Unlike setUserVisibleHint, this refreshes even when rows are already shown.
            swipeToLoadLayout.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreAdapter.autoRefresh();
                }
            });
        }
    }

    /**
     * reSearch true appends the next page (load-more), and false replaces the list (refresh). The
     * request sends the session user id and token, type 3, the current keyword and pageNum. The
     * cached copy is delivered first and the network result follows.
     */
    private void loadSearchResults(final boolean reSearch) {
        OkGo.post("https://m.service.example/api/2.0/bbs/searchContent")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("type", 3)
                .params("keyWords", keyword)
                .params("page", pageNum)
                .cacheKey("selectFr3")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new ActivityJsonCallback<BaseEntity<TopicEntity>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<TopicEntity> response, Call call, okhttp3.Response response2) {
                        topicResponse = response;
                        // Page state comes from the server. With currentPage 2 and nextPage 3,
                        // pageNum becomes 2 and loadedCount 3. With nextPage 0, the next
                        // onLoadMore ends loading instead of requesting.
                        pageNum = Integer.valueOf(topicResponse.getData().getPageInfo().getCurrentPage());
                        loadedCount = topicResponse.getData().getPageInfo().getNextPage();
                        if (topicResponse.getData().getEntities() != null && topicResponse.getData().getEntities().size() > 0) {
                            // Rows are applied 100 ms later on the handler: appended plus
                            // loadMoreComplete for a load-more, or replaced plus refreshComplete
                            // for a refresh.
                            if (reSearch) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        cofListAdapter.addData(topicResponse.getData().getEntities());
                                        loadMoreAdapter.loadMoreComplete(true);
                                    }
                                },100);
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        cofListAdapter.setNewData(topicResponse.getData().getEntities());
                                        loadMoreAdapter.refreshComplete();
                                    }
                                },100);


                            }
                        } else {
                            // An empty page clears the list only on refresh and keeps earlier rows
                            // on load-more. Either way the empty view is set and loading is marked
                            // ended.
                            if (!reSearch) {
                                cofListAdapter.setNewData(new ArrayList<CofListEntity>());
                            }
                            cofListAdapter.setEmptyView(emptyView);
                            loadMoreAdapter.loadMoreEnd();
                        }
                        // Runs at once, before the delayed runnables above apply the rows.
                        stopRefresh();
                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        // The message from ErrorUtils is logged and toasted.
                        Exception exception = ErrorUtils.handleException(e, activity);
                        Log.e(className, exception.getMessage());
                        stopRefresh();
                        showToast(exception.getMessage());
                        if (reSearch) {
                            // onLoadMore already advanced pageNum, so a failed append steps it
                            // back and the next attempt asks for the same page. For example, on
                            // page 2 a load-more sets 3 and a failure returns it to 2.
                            pageNum--;
                        }
                        // With no rows on screen, a failure shows the empty view and ends loading.
                        // Otherwise it only closes the refresh indicator.
                        if (cofListAdapter.getData() == null || cofListAdapter.getData().size() == 0) {
                            cofListAdapter.setEmptyView(emptyView);
                            loadMoreAdapter.loadMoreEnd();
                        } else {
                            loadMoreAdapter.refreshComplete();
                        }
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<TopicEntity> response, Call call) {
                        // A cached result is applied only while the base flag isLoading is set,
                        // and applying it clears the flag. It runs through onSuccess with no raw
                        // response, and the network result then goes through onSuccess again.
                        if (isLoading) {
                            isLoading = false;
                            onSuccess(response, call, null);
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // loadedCount 0 means the last response reported no next page, or a refresh has reset it
        // before any response arrived.
        if (loadedCount == 0) {
            loadMoreAdapter.loadMoreEnd();
        } else {
            pageNum++;
            loadSearchResults(true);
        }
    }

    @Override
    public void onUserIconClick(CofListEntity cofListEntity) {
        Intent i = new Intent(activity,UserDetail2Activity.class);
        // The user id is passed as a string extra.
        i.putExtra("userId",""+cofListEntity.getUser().getUserId());
        startActivity(i);
    }

    @Override
    public void onItemClick(CofListEntity cofListEntity) {
        Intent i = new Intent(activity,TopicDetailsActivity.class);
        i.putExtra("msgId",cofListEntity.getMsgId());
        startActivity(i);
    }

    @Override
    public void onLikeClick(final CofListEntity cofListEntity) {
        // Without both a user id and a token, a login dialog is shown and no request is sent.
        if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
            showLoginDialog();
            loginDialog.show();
        } else {
            selectedEntity = cofListEntity;
            // Like request for this message id, type 3, with a 5000 ms read timeout.
            OkGo.post("https://m.service.example/api/2.0/bbs/addContentLike")
                    .tag(this)
                    .readTimeOut(5000L)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("articleId", cofListEntity.getMsgId())
                    .params("type", 3)
                    .execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(activity) {
                        @Override
                        public void onSuccess(BaseEntity<ContentLikeEntity> response, Call call, okhttp3.Response response2) {
                            // Only status code "200" counts; it shows a success toast and updates
                            // the row through markLiked. Other codes are ignored without a
                            // message.
                            if ("200".equals(response.getStatus().getCode())) {
                                showToast("点赞成功");
                                cofListAdapter.markLiked(cofListEntity,false);
                            }
                        }

                        @Override
                        public void onError(Call call, okhttp3.Response response, Exception e) {
                            Exception exception = ErrorUtils.handleException(e, activity);
                            // Failures go to the base class's handleError after ErrorUtils
                            // converts them.
                            handleError(exception);
                        }
                    });
        }
    }

    @Override
    public void onMoreClick(CofListEntity entity, View anchor) {
        // selectedEntity is set before the popup opens because the report action reads it later.
        selectedEntity = entity;
        popupMenu = new PopupMenu(activity, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu1, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only menu_report has an action; every click dismisses the popup and is reported as
        // handled.
        switch (menuItem.getItemId()) {
            case R.id.menu_report:
                startReportActivity();
                break;
        }
        popupMenu.dismiss();
        return true;
    }

    private void startReportActivity() {
        Intent intent = new Intent(activity, ReportActivity.class);
        // All extras are strings: secondtype "3", type "1", and the message id as id.
        intent.putExtra("secondtype", "3");
        intent.putExtra("type", "1");
        intent.putExtra("id", "" + selectedEntity.getMsgId());
        startActivity(intent);
    }
}

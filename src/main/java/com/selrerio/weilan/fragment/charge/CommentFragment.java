/*
 * Shows a station's comments in a paged list with pull-to-refresh and load-more, both handled
 * through LoadMoreHelper. onPrepare builds the adapter and the helper, registers this fragment as
 * the helper's listener and callback, and posts autoRefresh; lazyLoad posts it again only while
 * the list is empty. onRefresh resets paging and requests page 1, while onLoadMore moves to the
 * next page unless nextPage is 0. requestComments posts the station id, the page and a page size
 * of 15. Replies set page and nextPage from the server, then replace or append entries after a 100
 * ms delay, or show the empty view and end loading.
 */
package com.selrerio.weilan.fragment.charge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.adapter.StationCommentAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CommentEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.ErrorUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 站点 - 评论
 */
public class CommentFragment extends BaseFragment implements LoadMoreListener, LoadMoreHelper.LoadMoreCallback {
    /**
     * Read from the "chargingStationId" argument but sent to the server as "stationInfoId".
     */
    private String stationId;
    /**
     * The page last requested or shown, starting at 1. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int page = 1;
    /**
     * The next page number reported by the server. 0 means no more pages, and onRefresh sets it to
     * 0 until the first reply arrives.
     */
    private int nextPage;
    private StationCommentAdapter commentAdapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.sryt_swipe_listview)
    SwipeRefreshLayout swipeToLoadLayout;
    public LoadMoreHelper loadMoreHelper;
    /**
     * Bound to the looper of the thread that constructs the fragment; the delayed adapter updates
     * are posted through it.
     */
    public final Handler handler = new Handler();
    /**
     * Inflated once in onPrepare and reused for every empty or failed load.
     */
    private View emptyView;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            stationId = getArguments().getString("chargingStationId");
        }
    }

    @Override
    public void onPrepare() {
        swipeToLoadLayout.setColorSchemeColors(Color.BLACK);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        commentAdapter = new StationCommentAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(commentAdapter);
        loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
        loadMoreHelper.setLoadMoreListener(CommentFragment.this);
        loadMoreHelper.setLoadMoreCallback(CommentFragment.this);
        // autoRefresh is posted, so it runs on a later main-loop message after onPrepare has
        // returned.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                loadMoreHelper.autoRefresh();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_recycle;
    }

    @Override
    public void lazyLoad() {
        // The null checks cover calls made before onPrepare has built the views and the adapter; a
        // list that already has data is left alone.
        if (swipeToLoadLayout != null && mRecyclerView != null && commentAdapter != null && commentAdapter.getData().size() == 0) {
            swipeToLoadLayout.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreHelper.autoRefresh();
                }
            });
        }
    }

    /**
     * loadMore tells the reply handlers whether to append or replace, and which completion to
     * report to the helper.
     */
    private void requestComments(final boolean loadMore) {
        OkGo.post("https://m.charging-service.example/api/2.0/charging/getStationComment").tag(this)
                .params("stationInfoId", stationId)
                .params("page", page)
                .params("pageSize", 15)
                .execute(new ActivityJsonCallback<BaseEntity<CommentEntity>>(activity) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception exception = ErrorUtils.handleException(e, activity);
                        Log.e(className, exception.getMessage());
                        // The empty view is shown only when nothing is listed yet, so a failed
                        // load-more keeps the comments already on screen.
                        if (commentAdapter.getData() == null || commentAdapter.getData().size() == 0) {
                            commentAdapter.setEmptyView(emptyView);
                        }
                        if (loadMore) {
                            // Undoes the ++page from onLoadMore, so the next load-more asks for
                            // the same page again: a failed request for page 3 leaves page at 2.
                            --page;
                            loadMoreHelper.loadMoreComplete(true);
                        } else {
                            loadMoreHelper.refreshComplete();
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<CommentEntity> body, Call call, Response response) {

                        if (body.getData() != null) {
                            // The server's current page becomes the local page, so the next ++page
                            // follows the server's numbering.
                            page = Integer.valueOf(body.getData().getPageInfo().getCurrentPage());
                            nextPage = body.getData().getPageInfo().getNextPage();
                        }
                        if (loadMore) {
                            if (body.getData() != null && body.getData().getEntities() != null && body.getData().getEntities().size() > 0) {
                                // Entries are added 100 ms later through handler, and the runnable
                                // reads body only when it runs.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        commentAdapter.addData(body.getData().getEntities());
                                        loadMoreHelper.loadMoreComplete(true);
                                    }
                                }, 100);
                            } else {
                                // An empty page on load-more marks the end of the list.
                                loadMoreHelper.loadMoreEnd();
                            }
                        } else {
                            if (body.getData() != null && body.getData().getEntities() != null && body.getData().getEntities().size() > 0) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        commentAdapter.setNewData(body.getData().getEntities());
                                        loadMoreHelper.refreshComplete();
                                    }
                                }, 100);

                            } else {
                                commentAdapter.setEmptyView(emptyView);
                                loadMoreHelper.loadMoreEnd();
                            }

                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // No request is sent when nextPage is 0, which happens when the server reported no further
        // page or when no reply has arrived since the last refresh. Otherwise page 1 becomes 2,
        // and a failure inside requestComments steps it back.
        if (nextPage == 0)
            loadMoreHelper.loadMoreEnd();
        else {
            ++page;
            requestComments(true);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting nextPage to 0 blocks load-more until the reply for the new first page sets it
        // again.
        page = 1;
        nextPage = 0;
        requestComments(false);
    }
}

/*
 * Shows the charging records as a paged RecyclerView list with pull-to-refresh and adapter-driven
 * load-more. lazyLoad wires both and loads page 1. loadData(false) replaces the list, while
 * loadData(true) appends to it. currentPage and maxPage from the server's page info decide when
 * load-more ends.
 */
package com.selrerio.weilan.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.adapter.MyRechargeAdapter;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ChargingListEntity;
import com.selrerio.weilan.utils.ErrorUtils;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 已充值
 */

public class MyRechargedFragmeng extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    private MyRechargeAdapter adapter;
    /**
     * maxPage stays 0 until a non-empty page arrives, so any load-more before then ends at once.
     */
    private int currentPage = 1, maxPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.list;
    }

    @Override
    public void lazyLoad() {
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MyRechargeAdapter(new ArrayList<>());
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posted to the RecyclerView so the adapter is changed after the current callback
                // returns.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with currentPage 2 and maxPage 2 loading ends; with currentPage
                        // 1 and maxPage 3, page 2 is requested.
                        if (currentPage >= maxPage) {
                            //没有更多数据了
                            adapter.loadMoreEnd();
                        } else {
                            currentPage++;
                            loadData(true);
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(adapter);
        loadData(false);
    }

    private void loadData(final boolean loadMore) {
        OkGo.post("https://m.app.example/api/2.0/charging/getChargingList")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("page", currentPage)
                .execute(new ActivityDialogCallback<BaseEntity<ChargingListEntity>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<ChargingListEntity> entity, Call call, Response response) {
                        if (entity.getData() != null && entity.getData().getEntities() != null && entity.getData().getEntities().size() > 0) {
                            maxPage = entity.getData().getPageInfo().getMaxPage();
                            currentPage = Integer.valueOf(entity.getData().getPageInfo().getCurrentPage());

                            if (loadMore) {
                                adapter.addData(entity.getData().getEntities());
                                adapter.loadMoreComplete();
                            } else {
                                adapter.setNewData(entity.getData().getEntities());
                            }
                        } else {
                            // An empty refresh clears the list, but an empty load-more keeps the
                            // rows already shown; both end load-more, and passing true hides the
                            // end-of-list footer.
                            if (!loadMore) {
                                adapter.setNewData(new ArrayList<>());
                            }
                            View view1 = View.inflate(activity, R.layout.empty_view, null);
                            adapter.setEmptyView(view1);
                            adapter.loadMoreEnd(true);
                        }
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception exception = ErrorUtils.handleException(e, activity);
                        Log.e(className, exception.getMessage());
                        // Only a failed load-more undoes the increment, so the same page is
                        // retried next time.
                        if (loadMore) {
                            currentPage--;
                        }
                        adapter.loadMoreFail();
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 and replaces the list.
        currentPage = 1;
        loadData(false);
    }
}

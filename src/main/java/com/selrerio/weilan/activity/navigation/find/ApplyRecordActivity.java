/*
 * Shows the signed-in user's pile application records as a paged list with pull-to-refresh and
 * load-more. onCreate reads the record type from the intent, sets up the list and adapter,
 * registers this activity with a LoadMoreHelper and starts a refresh. The helper's onRefresh and
 * onLoadMore then call loadRecords, which posts the user's id, token, type and page and feeds the
 * result back to the adapter and the helper. page and nextPage are shared between these calls:
 * each non-empty response sets nextPage, and onLoadMore copies it into page before the next
 * request.
 */
package com.selrerio.weilan.activity.navigation.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.adapter.ApplyRecordAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.ApplyRecordEntity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.ErrorUtils;

import java.util.ArrayList;

import butterknife.ButterKnife;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的建桩 / 共享电桩申请记录（分页）
 */
public class ApplyRecordActivity extends BaseActivity implements LoadMoreListener, LoadMoreHelper.LoadMoreCallback {
    Toolbar mToolbar;
    SwipeRefreshLayout swipeToLoadLayout;
    RecyclerView mRecyclerView;

    private ApplyRecordAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Record type from the intent, 1 by default; 2 selects the shared pile title, and the value is
     * sent to the server as it is.
     */
    private int type;
    private int page = 1;
    /**
     * Next page reported by the last non-empty successful response; 0 means there are no more
     * pages.
     */
    private int nextPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recyclerview);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 1);
        mToolbar.setVisibility(View.VISIBLE);
        initToolbar(mToolbar, type == 2 ? "共享电桩申请记录" : "建桩申请记录");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ApplyRecordAdapter(new ArrayList<ApplyRecordEntity>());
        mRecyclerView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
        loadMoreHelper.setLoadMoreListener(this);
        loadMoreHelper.setLoadMoreCallback(this);
        loadMoreHelper.autoRefresh();
    }

    private void loadRecords(final boolean loadMore) {
        OkGo.post("https://m.charging.example/api/2.0/charging/getApplyRecord")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("type", type)
                .params("page", page)
                .params("pageSize", 15)
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<ApplyRecordEntity>>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<ApplyRecordEntity>> entity, Call call, Response response) {
                        BasePageEntity<ApplyRecordEntity> data = entity.getData();
                        // An empty or missing page ends loading. On a refresh it also installs the
                        // empty view and finishes the refresh, while a load-more only stops
                        // further loading.
                        if (data == null || data.getEntities() == null || data.getEntities().size() == 0) {
                            if (!loadMore) {
                                View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view,
                                        (ViewGroup) mRecyclerView.getParent(), false);
                                ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("还没有申请记录");
                                ((ImageView) emptyView.findViewById(R.id.img_empty)).setImageResource(R.drawable.pic_result_null);
                                adapter.setEmptyView(emptyView);
                                loadMoreHelper.refreshComplete();
                            }
                            loadMoreHelper.loadMoreEnd();
                            return;
                        }
                        // A missing page info counts as the last page. For example, page 1 returns
                        // nextPage 2, so a later onLoadMore requests page 2. If that reply says 0,
                        // loadMoreComplete(false) is called and the next onLoadMore ends without a
                        // request.
                        nextPage = data.getPageInfo() == null ? 0 : data.getPageInfo().getNextPage();
                        if (loadMore) {
                            adapter.addData(data.getEntities());
                            loadMoreHelper.loadMoreComplete(nextPage != 0);
                        } else {
                            adapter.setNewData(data.getEntities());
                            loadMoreHelper.refreshComplete();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        handleError(ErrorUtils.handleException(e, context));
                        // Refresh and load-more failures alike report the error and then call the
                        // same loadFailed on the helper.
                        loadMoreHelper.loadFailed();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1; nextPage keeps its old value until the response
        // replaces it.
        page = 1;
        loadRecords(false);
    }

    @Override
    public void onLoadMore() {
        if (nextPage == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            page = nextPage;
            loadRecords(true);
        }
    }
}

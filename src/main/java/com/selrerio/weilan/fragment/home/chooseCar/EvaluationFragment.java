/*
 * Shows a paged list of video evaluations with pull-to-refresh and load-more. onPrepare builds the
 * list, a divider, an empty view and a LoadMoreHelper that calls back onRefresh and onLoadMore,
 * and lazyLoad then starts the first refresh. Both paths call loadEvaluations, which posts the
 * page number and, when carId is set, the car id. It then replaces or appends the adapter data and
 * tells the helper whether more pages exist. page and nextPage are shared state: each reply
 * overwrites them, and a failed load-more steps page back.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.navigation.chooseCar.EvaluationDetailsActivity;
import com.selrerio.weilan.adapter.EvaluationAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.callback.EvaluationCallback;
import com.selrerio.weilan.callback.EvaluationUpdateCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.EvaluationEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.DensityUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选车：测评（视频列表）
 */
public class EvaluationFragment extends BaseFragment implements EvaluationCallback, EvaluationUpdateCallback, LoadMoreListener, LoadMoreHelper.LoadMoreCallback {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /*车型的测评时才有*/
    protected String carId;
    private EvaluationAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    private View emptyView;
    /**
     * This is the page to request. onRefresh resets it to 1, onLoadMore increments it before the
     * request, and a failed load-more decrements it again.
     */
    private int page = 1;
    /**
     * This is the next page number from the last reply. A value of 0 means there is no further
     * page, so onLoadMore ends the list instead of sending a request.
     */
    private int nextPage = 0;
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluation_layout;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        swipeRefreshLayout.setColorSchemeColors(Color.BLACK);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, 1);
        dividerItemDecoration.setColor(ContextCompat.getColor(activity, R.color.btn_back1));
        // The 1 dp thickness is converted to pixels so the divider keeps the same physical size on
        // every screen density.
        dividerItemDecoration.setItemSize(DensityUtils.dp2px(activity, 1.0F));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // The empty view is inflated with the RecyclerView's parent to get layout params but is
        // not attached, because the adapter shows it only when it is given one.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        // The list starts empty. This fragment is the item-tap callback here and also the playback
        // callback through setUpdateCallback.
        adapter = new EvaluationAdapter(new ArrayList<EvaluationEntity>(), this, activity);
        adapter.setUpdateCallback(this);
        mRecyclerView.setAdapter(adapter);

        // The helper drives the SwipeRefreshLayout and reports back through the two listeners set
        // next. It must exist before lazyLoad's posted runnable runs.
        loadMoreHelper = new LoadMoreHelper(swipeRefreshLayout);
        loadMoreHelper.setLoadMoreListener(this);
        loadMoreHelper.setLoadMoreCallback(this);
    }

    @Override
    public void lazyLoad() {
        // The refresh is posted to the view's message queue so it starts after the current setup
        // and layout pass rather than in the middle of it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadMoreHelper.autoRefresh();
            }
        });
    }

    /**
     * Requests the current page and applies the result: when loadMore is true the items are
     * appended, otherwise they replace the list. The tag groups the request under this fragment so
     * OkGo can cancel it by tag.
     */
    private void loadEvaluations(final boolean loadMore) {
        PostRequest request = OkGo.post("https://m.evcars.example/api/2.0/chooseCar/getEvaluation")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("page", page);
        // The car id is sent only when set, so the base fragment lists all evaluations and a
        // fragment with carId lists one car's evaluations.
        if (!TextUtils.isEmpty(carId)) {
            request.params("carId", carId);
        }
        request.execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<EvaluationEntity>>>(activity) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                // This undoes onLoadMore's increment so the next attempt asks for the same page.
                // For example, if loading page 3 fails, page returns to 2 and the next load-more
                // requests 3 again.
                if (loadMore) {
                    page--;
                }
                Exception exception = ErrorUtils.handleException(e, activity);
                Log.e(className, exception.getMessage());
                showToast(exception.getMessage());
                // With nothing on screen, the empty view is shown and load-more is ended. If items
                // are already shown, the helper instead marks the load as failed and the items
                // stay.
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    adapter.setEmptyView(emptyView);
                    loadMoreHelper.loadMoreEnd();
                } else {
                    loadMoreHelper.loadFailed();
                }
            }

            @Override
            public void onSuccess(final BaseEntity<BasePageEntity<EvaluationEntity>> response, Call call, Response response1) {
                // The reply's current and next page overwrite the local values, so later requests
                // follow the server's numbering.
                page = Integer.valueOf(response.getData().getPageInfo().getCurrentPage());
                nextPage = response.getData().getPageInfo().getNextPage();
                if (response.getData().getEntities() != null && response.getData().getEntities().size() > 0) {
                    if (loadMore) {
                        adapter.addData(response.getData().getEntities());
                        // nextPage != 0 tells the helper whether another page exists. For example,
                        // a reply with nextPage 0 appends its items and then ends the list.
                        loadMoreHelper.loadMoreComplete(nextPage != 0);
                    } else {
                        // A refresh with results replaces everything shown and closes the refresh
                        // indicator.
                        adapter.setNewData(response.getData().getEntities());
                        loadMoreHelper.refreshComplete();
                    }
                } else {
                    // An empty first page clears old items, while an empty later page keeps them.
                    // In both cases load-more ends.
                    if (!loadMore) {
                        adapter.setNewData(new ArrayList<EvaluationEntity>());
                    }
                    adapter.setEmptyView(emptyView);
                    loadMoreHelper.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting both values before the request makes the refresh ask for page 1. Until the
        // reply arrives, onLoadMore sees nextPage 0 and sends nothing.
        page = 1;
        nextPage = 0;
        loadEvaluations(false);
    }

    @Override
    public void onLoadMore() {
        // A value of 0 means the last reply had no next page, so the list ends without a request.
        if (nextPage == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            page++;
            loadEvaluations(true);
        }
    }

    @Override
    public void onEvaluationSelected(EvaluationEntity evaluationEntity) {
        // The whole entity goes in as the "data" extra, which only compiles if EvaluationEntity is
        // Parcelable or Serializable.
        Intent intent = new Intent(activity, EvaluationDetailsActivity.class);
        intent.putExtra("data", evaluationEntity);
        startActivity(intent);
    }

    /**
     * 开始播放时上报播放次数
     */
    @Override
    public void onEvaluationUpdated(EvaluationEntity evaluationEntity) {
        // A null entity sends nothing. The reply is ignored because both callbacks are empty, so a
        // report that fails shows no message.
        if (evaluationEntity != null) {
            OkGo.post("https://m.evcars.example/api/2.0/chooseCar/updateEvaPlayNum")
                    .tag(this)
                    .params("evaluationId", evaluationEntity.getEvaluationId())
                    .execute(new ActivityJsonCallback<BaseEntity<Void>>(activity) {
                        @Override
                        public void onSuccess(BaseEntity<Void> response, Call call, Response response1) {

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {

                        }
                    });
        }
    }
}

/*
 * Shows a paged list of evaluation entries with pull-to-refresh and load-more, plus per-item
 * actions to collect, uncollect or share an entry. The load-more helper is given this activity as
 * its listener. onRefresh restarts at page 1 and onLoadMore asks for the next page. Both go
 * through loadEvaluations, which posts page, user id and token and applies the result to the
 * adapter. The adapter reports selections, play events and taps on the more button back here.
 * selectedEntity holds the entry that a menu choice, collect request or share acts on. Every
 * onResume triggers an automatic refresh.
 */
package com.selrerio.weilan.service.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.activity.BaseShareVideoActivity;
import com.selrerio.weilan.activity.navigation.chooseCar.EvaluationDetailsActivity;
import com.selrerio.weilan.adapter.EvaluationAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.callback.EvaluationCallback;
import com.selrerio.weilan.callback.EvaluationUpdateCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.ContentLikeEntity;
import com.selrerio.weilan.entity.EvaluationEntity;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.utils.DensityUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class EvaluationActivity extends BaseShareVideoActivity implements BaseActivity.ActivityCallback, EvaluationAdapter.OnMoreClickListener, EvaluationCallback,
        EvaluationUpdateCallback, LoadMoreListener, LoadMoreHelper.LoadMoreCallback {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    /**
     * Its list is replaced on refresh and appended to on load more.
     */
    private EvaluationAdapter adapter;
    /**
     * The entry picked last through the more button or a play event; the collect callbacks change
     * its isCollect flag.
     */
    private EvaluationEntity selectedEntity;
    /**
     * Page sent with the next request; overwritten by the server's current page on success and
     * rolled back after a failed load more.
     */
    private int page = 1;
    /**
     * Next page number from the server, where 0 means nothing more; onRefresh resets it, so load
     * more stays off until a page arrives.
     */
    private int nextPage = 0;
    private BaseEntity<BasePageEntity<EvaluationEntity>> pageEntity;
    /**
     * Set on the first cached result and never reset, so the cache is applied once in the
     * activity's life and later loads wait for the network response.
     */
    boolean loaded;
    private View emptyView;
    private LoadMoreHelper loadMoreHelper;

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        mToolbar.setVisibility(View.VISIBLE);
        initToolbar(mToolbar, getString(R.string.wonderful_evaluation));
        // Registers this activity for BaseActivity's callbacks; onStateChanged is empty here.
        setActivityCallback(this);
        swipeToLoadLayout.setColorSchemeColors(Color.BLACK);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
        dividerItemDecoration.setColor(ContextCompat.getColor(context, R.color.btn_back1));
        dividerItemDecoration.setItemSize(DensityUtils.dp2px(context, 1.0F));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // Inflated against the list's parent with attachToRoot false, so it gets that parent's
        // layout params without being added; it is handed to the adapter when a load yields no
        // data.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        adapter = new EvaluationAdapter(new ArrayList<>(), this, context);
        adapter.setUpdateCallback((EvaluationUpdateCallback) this);
        adapter.setOnMoreClickListener((EvaluationAdapter.OnMoreClickListener) this);
        mRecyclerView.setAdapter(adapter);

        // The helper drives the refresh layout and reports back to this activity as both its
        // listener and its callback.
        loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
        loadMoreHelper.setLoadMoreListener((LoadMoreListener) this);
        loadMoreHelper.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted to the layout so the refresh runs on the UI thread after the layout is attached,
        // and again on every return to the screen.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                loadMoreHelper.autoRefresh();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nearby_shop_layout;
    }

    private void loadEvaluations(final boolean loadMore) {
        // FIRST_CACHE_THEN_REQUEST delivers a response stored under the "Evaluation" key first and
        // then the network one, so onSuccess can run twice for one call. The final loadMore flag
        // tells each callback which kind of load started it.
        OkGo.post("https://m.evcars.example/api/2.0/chooseCar/getEvaluation").tag(this)
                .readTimeOut(5000L)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("page", page)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("Evaluation")
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<EvaluationEntity>>>(context) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception exception = ErrorUtils.handleException(e, context);
                        Log.e(TAG, exception.getMessage());
                        showToast(exception.getMessage());
                        // With nothing on screen, the empty view is shown and load more ends.
                        // Otherwise a failed load more undoes its page++ so the same page is
                        // retried: a failure on page 3 leaves page at 2. A failed refresh just
                        // ends the refresh.
                        if (adapter.getData() == null || adapter.getData().size() == 0) {
                            adapter.setEmptyView(emptyView);
                            loadMoreHelper.loadMoreEnd();
                        } else if (loadMore) {
                            page--;
                            loadMoreHelper.loadMoreComplete(true);
                        } else {
                            loadMoreHelper.refreshComplete();
                        }
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<BasePageEntity<EvaluationEntity>> response, Call call) {
                        // Forwards the first cached result through onSuccess with no network
                        // response; later cached results are dropped because loaded stays true.
                        if (!loaded) {
                            loaded = true;
                            onSuccess(response, call, null);
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<EvaluationEntity>> response, Call call, okhttp3.Response response1) {
                        pageEntity = response;
                        // page follows the server's current page, and nextPage decides whether
                        // load more continues.
                        page = Integer.valueOf(pageEntity.getData().getPageInfo().getCurrentPage());
                        nextPage = pageEntity.getData().getPageInfo().getNextPage();
                        if (pageEntity.getData().getEntities() != null && pageEntity.getData().getEntities().size() > 0) {
                            if (loadMore) {
                                // For load more, the page is appended and loading marked complete
                                // after 100 ms on the main handler.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.addData(pageEntity.getData().getEntities());
                                        loadMoreHelper.loadMoreComplete(true);
                                    }
                                }, 100);
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A refresh replaces the whole list with the received
                                        // page.
                                        adapter.setNewData(pageEntity.getData().getEntities());
                                        loadMoreHelper.refreshComplete();
                                    }
                                }, 100);
                            }
                        } else {
                            // An empty or missing page shows the empty view and ends load more,
                            // whether it came from a refresh or a load more.
                            adapter.setEmptyView(emptyView);
                            loadMoreHelper.loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * Created with the activity on the main thread, so the delayed list updates run there.
     */
    public Handler handler = new Handler();

    @Override
    public void onRefresh() {
        // Reset before loading, so the request asks for page 1 and load more stays off until the
        // response supplies nextPage.
        page = 1;
        nextPage = 0;
        loadEvaluations(false);
    }

    @Override
    public void onLoadMore() {
        // Example: after page 1 with nextPage 2, page becomes 2 and is requested; with nextPage 0
        // the helper is told there is nothing more and no request is sent.
        if (nextPage == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            page++;
            loadEvaluations(true);
        }
    }

    @Override
    public void onEvaluationSelected(EvaluationEntity evaluationEntity) {
        Intent intent = new Intent(context, EvaluationDetailsActivity.class);
        // The entry goes to the details screen as the "data" extra.
        intent.putExtra("data", evaluationEntity);
        startActivity(intent);
    }

    @Override
    public void onEvaluationUpdated(EvaluationEntity evaluationEntity) {
        // Reports a play of this entry to the server; success and failure are both ignored, so the
        // list does not change.
        if (evaluationEntity != null) {
            selectedEntity = evaluationEntity;
            OkGo.post("https://m.evcars.example/api/2.0/chooseCar/updateEvaPlayNum")
                    .params("evaluationId", evaluationEntity.getEvaluationId())
                    .execute(new ActivityJsonCallback<BaseEntity<Void>>(context) {
                        @Override
                        public void onSuccess(BaseEntity<Void> response, Call call, okhttp3.Response response1) {

                        }

                        @Override
                        public void onError(Call call, okhttp3.Response response, Exception e) {

                        }
                    });
        }
    }

    @Override
    public void onMoreClick(EvaluationEntity evaluationEntity, ImageView ivMore) {
        selectedEntity = evaluationEntity;
        // The collect state picks which menu list is shown; in either list index 0 toggles collect
        // and index 1 shares.
        if (selectedEntity.getIsCollect() == 1) {
            new AlertDialog.Builder(this)
                    .setItems(R.array.eva_collect_has, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onMenuItemSelected(which);
                        }
                    })
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setItems(R.array.eva_collect_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onMenuItemSelected(which);
                        }
                    }).show();
        }
    }

    private void onMenuItemSelected(int position) {
        if (position == 0) {
            // The flag is read again at tap time to choose between remove and add.
            if (selectedEntity.getIsCollect() == 1) {
                removeCollect();
            } else {
                addCollect();
            }
        } else if (position == 1) {
            // Shares the entry's title, content, cover and share link.
            share(selectedEntity.getTitle(),
                    selectedEntity.getContent(),
                    selectedEntity.getCover(),
                    selectedEntity.getShareUrl(),
                    1);
        }
    }

    private void removeCollect() {
        // Needs both user id and token; without them the login dialog opens and no request is
        // sent.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            OkGo.post("https://m.evcars.example/api/2.0/portal/delUserCollect").tag(this)
                    .readTimeOut(5000L)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("articleId", selectedEntity.getEvaluationId())
                    .params("type", 3)
                    .execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(context) {
                        @Override
                        public void onSuccess(BaseEntity<ContentLikeEntity> response, Call call, okhttp3.Response response1) {
                            // Only status code "200" counts as removed; the flag is then cleared
                            // and the row updated, while any other code or a failed request sets
                            // the flag back to 1.
                            if ("200".equals(response.getStatus().getCode())) {
                                showToast("取消成功");
                                selectedEntity.setIsCollect(0);
                                adapter.updateCollect(selectedEntity, false);

                            } else {
                                showToast(response.getStatus().getMessage());
                                selectedEntity.setIsCollect(1);
                            }
                        }

                        @Override
                        public void onError(Call call, okhttp3.Response response, Exception e) {
                            Exception exception = ErrorUtils.handleException(e, context);
                            handleError(exception);
                            selectedEntity.setIsCollect(1);
                        }
                    });
        } else {
            initLoginDialog();
            loginDialog.show();
        }
    }

    private void addCollect() {
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            OkGo.post("https://m.evcars.example/api/2.0/portal/addCollect").tag(this)
                    .readTimeOut(5000L)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("articleId", selectedEntity.getEvaluationId())
                    .params("type", 3)
                    .execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(context) {
                        @Override
                        public void onSuccess(BaseEntity<ContentLikeEntity> response, Call call, okhttp3.Response response1) {
                            // Mirrors removeCollect: "200" marks the entry collected in the
                            // adapter and the model, while other codes and errors leave isCollect
                            // at 0.
                            if ("200".equals(response.getStatus().getCode())) {
                                showToast("收藏成功");
                                adapter.updateCollect(selectedEntity, true);
                                selectedEntity.setIsCollect(1);
                            } else {
                                selectedEntity.setIsCollect(0);
                                showToast(response.getStatus().getMessage());
                            }
                        }

                        @Override
                        public void onError(Call call, okhttp3.Response response, Exception e) {
                            Exception exception = ErrorUtils.handleException(e, context);
                            handleError(exception);
                            selectedEntity.setIsCollect(0);
                        }
                    });
        } else {
            initLoginDialog();
            loginDialog.show();
        }
    }

    @Override
    public void onStateChanged(boolean loadFinished) {

    }
}

/*
 * Shows one car's reputation entries in a paged list and lets the user post a new one. onAttach
 * reads the car id, the car name and whether the post button shows. onPrepare wires the
 * RecyclerView, the adapter and the LoadMoreHelper, and lazyLoad starts the first refresh. The
 * helper calls onRefresh or onLoadMore, which set page and nextPage and then call loadReputations.
 * Its callbacks fill the adapter and report back to the helper. A ReputationEventEntity from
 * EventBus starts a fresh reload, and adapter clicks open the user or entry detail screens.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.currency.ReleaseReputationActivity;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.activity.navigation.chooseCar.ReputationDetailsActivity;
import com.selrerio.weilan.adapter.CarReputationAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CarReputationEntity;
import com.selrerio.weilan.entity.ReputationEventEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.ErrorUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 导购详情：这款车的口碑
 */
public class ReputationFragment1 extends BaseFragment implements CarReputationAdapter.ReputationClickListener, LoadMoreListener, LoadMoreHelper.LoadMoreCallback {
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.mFAB)
    FloatingActionButton mFAB;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private String carId;
    private String carName;
    private boolean isShow;
    private CarReputationAdapter adapter;
    private LoadMoreHelper loadMoreHelper;
    private View emptyView;
    /**
     * Page number sent with the next request. It is reset to 1 on refresh, replaced by the
     * server's current page on success, and stepped back after a failed load-more.
     */
    private int page = 1;
    /**
     * Next page as reported by the server. A value of 0 means there are no further pages, so
     * onLoadMore ends paging instead of sending a request.
     */
    private int nextPage = 0;

    /**
     * Arguments are read here so carId is set before any request. getArguments must not be null,
     * so the fragment must be created with a Bundle.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        carId = arguments.getString("carId");
        carName = arguments.getString("carName");
        // isShow defaults to false, which hides the post button when the caller leaves it out.
        isShow = arguments.getBoolean("isShow", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reputation1_layout;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Checked first because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Inflated against the list's parent with attachToRoot false, so it gets proper layout
        // params but appears only when the adapter sets it as the empty view.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        adapter = new CarReputationAdapter(new ArrayList<CarReputationEntity.EntitiesBean>());
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        // The helper drives the SwipeRefreshLayout and calls back into this fragment for refresh
        // and load-more.
        loadMoreHelper = new LoadMoreHelper(swipeRefreshLayout);
        loadMoreHelper.setLoadMoreListener(this);
        loadMoreHelper.setLoadMoreCallback(this);

        mFAB.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseReputation();
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Posting defers autoRefresh until the layout has been laid out, so the refresh indicator
        // can appear.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadMoreHelper.autoRefresh();
            }
        });
    }

    /**
     * Requests the current page of entries for carId with sortType 1 and tags the request with
     * this fragment. loadMore decides whether the results are appended to the list or replace it.
     */
    private void loadReputations(final boolean loadMore) {
        OkGo.post("https://m.service.example/api/2.0/chooseCar/getWordMouth")
                .tag(this)
                .params("page", page)
                .params("sortType", "1")
                .params("carId", carId)
                .execute(new ActivityJsonCallback<BaseEntity<CarReputationEntity>>(activity) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception exception = ErrorUtils.handleException(e, activity);
                        Log.e(className, exception.getMessage());
                        showToast(exception.getMessage());
                        // Only an empty list gets the empty view, so a failed load-more keeps the
                        // items already shown.
                        if (adapter.getData().size() == 0) {
                            adapter.setEmptyView(emptyView);
                        }
                        // Undoes the page++ from onLoadMore so the next load-more retries the same
                        // page. For example, page 3 fails and drops back to 2, and the next
                        // load-more asks for 3 again.
                        if (loadMore) {
                            page--;
                        }
                        loadMoreHelper.loadFailed();
                    }

                    @Override
                    public void onSuccess(BaseEntity<CarReputationEntity> entity, Call call, Response response) {
                        // The page comes from the server rather than from the local count.
                        // currentPage arrives as a string and is parsed here.
                        page = Integer.valueOf(entity.getData().getPageInfo().getCurrentPage());
                        nextPage = entity.getData().getPageInfo().getNextPage();
                        if (loadMore) {
                            if (entity.getData().getEntities() != null) {
                                adapter.addData(entity.getData().getEntities());
                            }
                            // A nextPage of 0 tells the helper there is nothing more to load.
                            loadMoreHelper.loadMoreComplete(nextPage != 0);
                        } else {
                            // A refresh replaces all items, and an empty result shows the empty
                            // view.
                            adapter.setNewData(entity.getData().getEntities());
                            if (adapter.getData().size() == 0) {
                                adapter.setEmptyView(emptyView);
                            }
                            loadMoreHelper.refreshComplete();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Paging is reset before the reload, so the reload starts from page 1 and an old nextPage
        // cannot trigger a load-more in the meantime.
        page = 1;
        nextPage = 0;
        loadReputations(false);
    }

    @Override
    public void onLoadMore() {
        // With no next page, the helper ends loading. Otherwise page goes up by one (for example,
        // 2 becomes 3), and loadReputations undoes that step if the request fails.
        if (nextPage == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            page++;
            loadReputations(true);
        }
    }

    /**
     * 给这款车发表口碑（没有登录时先登录）
     */
    private void releaseReputation() {
        Intent intent;
        // A user counts as logged in only when both userId and token are non-empty. Otherwise the
        // login screen opens, and the intent still carries the car id and name.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            intent = new Intent(activity, ReleaseReputationActivity.class);
        } else {
            intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("status", 1010);
        }
        intent.putExtra("carId", carId);
        intent.putExtra("carName", carName);
        startActivity(intent);
    }

    /**
     * Any ReputationEventEntity reloads the list. The null checks skip the refresh when the views
     * or the helper are not set up yet.
     */
    @Subscribe
    public void onReputationEvent(ReputationEventEntity event) {
        if (swipeRefreshLayout != null && loadMoreHelper != null) {
            loadMoreHelper.autoRefresh();
        }
    }

    @Override
    public void onUserClick(CarReputationEntity.EntitiesBean entity) {
        Intent intent = new Intent(activity, UserDetail2Activity.class);
        // The user id is concatenated with an empty string so it is passed as a String extra.
        intent.putExtra("userId", "" + entity.getUser().getUserId());
        startActivity(intent);
    }

    @Override
    public void onRootClick(CarReputationEntity.EntitiesBean entity) {
        Intent intent = new Intent(activity, ReputationDetailsActivity.class);
        intent.putExtra("id", entity.getId());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, pairing with the registration in onPrepare.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Lists car reputation reviews in a SwipeToLoadLayout with refresh, load-more and a button to
 * publish a review. onPrepare registers with EventBus, sets up the list and empty view, and makes
 * this fragment the refresh and load-more listener. Setting refreshing to true makes the layout
 * call onRefresh, which is how lazyLoad and the EventBus handler start a reload. loadReputations
 * requests the current page, replaces or appends the items, then stops both indicators. page and
 * nextPage hold the paging state these methods share, and onDestroy unregisters from EventBus.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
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
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.HeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选车：口碑
 */
public class ReputationFragment extends BaseFragment implements CarReputationAdapter.ReputationClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.mFAB)
    ImageView mFAB;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private CarReputationAdapter adapter;
    private View emptyView;
    /**
     * This is the page to request. It resets to 1 on refresh, goes up before a load-more and goes
     * back down if that load fails.
     */
    private int page = 1;
    /**
     * This is the next page from the last reply. A value of 0 stops load-more before any request
     * is sent.
     */
    private int nextPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reputation_layout;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // EventBus throws when a subscriber registers twice, so the check keeps a repeated
        // onPrepare from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The empty view takes layout params from the list's parent but is not attached, because
        // the adapter shows it only once it is set.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        adapter = new CarReputationAdapter(new ArrayList<CarReputationEntity.EntitiesBean>());
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void lazyLoad() {
        // The call is posted so it runs after the layout pass. Setting refreshing then leads the
        // layout to call onRefresh.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    private void loadReputations(final boolean loadMore) {
        // The tag groups the request under this fragment so OkGo can cancel it by tag. sortType is
        // always sent as the fixed value "1".
        OkGo.post("https://m.service.example/api/2.0/chooseCar/getWordMouth")
                .tag(this)
                .params("page", page)
                .params("sortType", "1")
                .execute(new ActivityJsonCallback<BaseEntity<CarReputationEntity>>(activity) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception exception = ErrorUtils.handleException(e, activity);
                        Log.e(className, exception.getMessage());
                        showToast(exception.getMessage());
                        // This returns page to the one last loaded. For example, a failed request
                        // for page 4 sets page back to 3, so the next load-more asks for 4 again.
                        if (loadMore) {
                            page--;
                        }
                        // Only an empty list gets the empty view. Items already shown stay after a
                        // failed load.
                        if (adapter.getData().size() == 0) {
                            adapter.setEmptyView(emptyView);
                        }
                        // Both indicators are cleared, whichever one started the request.
                        stopLoading();
                    }

                    @Override
                    public void onSuccess(BaseEntity<CarReputationEntity> entity, Call call, Response response) {
                        // The reply's page numbers replace the local ones, so the next load-more
                        // follows the server's numbering.
                        page = Integer.valueOf(entity.getData().getPageInfo().getCurrentPage());
                        nextPage = entity.getData().getPageInfo().getNextPage();
                        if (loadMore) {
                            // On load-more, a null list leaves the items unchanged. On refresh,
                            // the reply's list replaces the items, and the empty view appears if
                            // nothing remains.
                            if (entity.getData().getEntities() != null) {
                                adapter.addData(entity.getData().getEntities());
                            }
                        } else {
                            adapter.setNewData(entity.getData().getEntities());
                            if (adapter.getData().size() == 0) {
                                adapter.setEmptyView(emptyView);
                            }
                        }
                        stopLoading();
                    }
                });
    }

    /**
     * Both refresh and load-more indicators are switched off, because either one may have
     * triggered the request that just finished.
     */
    private void stopLoading() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        // Starting from page 1 with nextPage 0 means no load-more can run until this reply sets
        // nextPage.
        page = 1;
        nextPage = 0;
        loadReputations(false);
    }

    @Override
    public void onLoadMore() {
        // With no next page, a toast tells the user there is no more and the footer closes without
        // a request.
        if (nextPage == 0) {
            showToast("没有更多了");
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            page++;
            loadReputations(true);
        }
    }

    /**
     * 发表口碑（没有登录时先登录，登录后再打开）
     */
    @OnClick(R.id.mFAB)
    public void onClick() {
        Intent intent;
        // The user counts as logged in only when both userId and token are non-empty. Otherwise
        // LoginActivity opens with the status extra 1010 instead of the publish page.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            intent = new Intent(activity, ReleaseReputationActivity.class);
        } else {
            intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("status", 1010);
        }
        startActivity(intent);
    }

    /**
     * 发表了新的口碑
     */
    @Subscribe
    public void onReputationEvent(ReputationEventEntity event) {
        // Registration lasts until onDestroy, so the event can arrive after the views are gone,
        // hence the null check. Refreshing then reloads from page 1 through onRefresh.
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    @Override
    public void onUserClick(CarReputationEntity.EntitiesBean entity) {
        Intent intent = new Intent(activity, UserDetail2Activity.class);
        // Adding the id to an empty string makes the extra a String, whatever type getUserId
        // returns.
        intent.putExtra("userId", "" + entity.getUser().getUserId());
        startActivity(intent);
    }

    @Override
    public void onRootClick(CarReputationEntity.EntitiesBean entity) {
        Intent intent = new Intent(activity, ReputationDetailsActivity.class);
        // Only the id is passed, so the detail page loads the review itself.
        intent.putExtra("id", entity.getId());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to this fragment as a subscriber after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

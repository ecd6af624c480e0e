/*
 * Lists all reputation reviews page by page in a pull-to-refresh list, and opens the publish
 * screen from the floating button for logged-in users. onRefresh resets page to 1 and replaces the
 * list; onLoadMore moves page to the nextPage reported by the last reply and appends. Both go
 * through loadData, whose callbacks clear both spinners whether they succeed or fail. Taps on a
 * row or its author come back through ReputationClickListener and open the detail or user screen.
 */
package com.selrerio.weilan.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.activity.currency.ReleaseReputationActivity;
import com.selrerio.weilan.activity.navigation.chooseCar.ReputationDetailsActivity;
import com.selrerio.weilan.adapter.CarReputationAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CarReputationEntity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.HeaderView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 口碑中心：全部口碑，右下角发表口碑
 */
public class ReputationActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, CarReputationAdapter.ReputationClickListener {
    ImageView mFAB;
    HeaderView swipeRefreshHeader;
    RecyclerView mRecyclerView;
    FooterView swipeLoadMoreFooter;
    SwipeToLoadLayout swipeToLoadLayout;
    Toolbar mToolbar;

    private CarReputationAdapter adapter;
    /**
     * The page number sent by the next loadData call.
     */
    private int page = 1;
    /**
     * Zero means there is no further page. It is also zero before any reply arrives, so loading
     * more before the first success sends nothing.
     */
    private int nextPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reputation_center_layout);
        ButterKnife.bind(this);
        initToolbar(mToolbar, "口碑中心");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CarReputationAdapter(new ArrayList<CarReputationEntity.EntitiesBean>());
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        mFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty userId is treated as logged out, so the login dialog opens instead of
                // the publish screen.
                if ("".equals(UserSession.userId)) {
                    initLoginDialog();
                    loginDialog.show();
                } else {
                    startActivity(new Intent(context, ReleaseReputationActivity.class));
                }
            }
        });
        // onCreate does not call loadData itself; it only puts the layout into its refreshing
        // state.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // For example, after a reply with no next page, nextPage is 0, so the spinner stops and no
        // request is made.
        if (nextPage == 0) {
            swipeToLoadLayout.setLoadingMore(false);
            return;
        }
        // If the last reply reported next page 3, the request asks for page 3 and the results are
        // appended.
        page = nextPage;
        loadData(true);
    }

    private void loadData(final boolean loadMore) {
        // The sort type is always "1" on this screen.
        OkGo.post("https://m.service.example/api/2.0/chooseCar/getWordMouth")
                .tag(this)
                .params("page", page)
                .params("sortType", "1")
                .execute(new ActivityJsonCallback<BaseEntity<CarReputationEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<CarReputationEntity> entity, Call call, Response response) {
                        // Both spinners are cleared, because the callback does not track which
                        // gesture started the request.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        CarReputationEntity data = entity.getData();
                        // An empty reply leaves both the list and nextPage as they were.
                        if (data == null || data.getEntities() == null) {
                            return;
                        }
                        // A reply without page info counts as the last page.
                        nextPage = data.getPageInfo() == null ? 0 : data.getPageInfo().getNextPage();
                        // Loading more appends to the list; a refresh replaces it.
                        if (loadMore) {
                            adapter.addData(data.getEntities());
                        } else {
                            adapter.setNewData(data.getEntities());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }

    @Override
    public void onUserClick(CarReputationEntity.EntitiesBean entity) {
        Intent intent = new Intent(context, UserDetail2Activity.class);
        // The user id is turned into a String extra by concatenating it with an empty string.
        intent.putExtra("userId", "" + entity.getUser().getUserId());
        startActivity(intent);
    }

    @Override
    public void onRootClick(CarReputationEntity.EntitiesBean entity) {
        Intent intent = new Intent(context, ReputationDetailsActivity.class);
        // The review's id is the only extra the detail screen receives.
        intent.putExtra("id", entity.getId());
        startActivity(intent);
    }
}

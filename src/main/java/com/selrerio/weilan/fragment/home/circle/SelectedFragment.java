/*
 * Shows a paged list of posts fetched from postUrl. Taps on a post or its author open detail
 * screens, and onClick opens the new-post screen or the login screen. refreshData or a pull leads
 * to onRefresh, and reaching the end leads to onLoadMore. Both go through loadData, which sends
 * the session's userId and token with the page. A subclass changes only postUrl in its constructor
 * to reuse the same list for another feed.
 */
package com.selrerio.weilan.fragment.home.circle;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.currency.NewPostActvity;
import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.adapter.PostCollectAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.SelectedEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.HeaderView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 精选：精选帖子列表，右下角发帖
 */
public class SelectedFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, PostCollectAdapter.OnPostItemListener {
    /**
     * onPrepare dereferences these views, so they must be assigned before it runs.
     */
    HeaderView swipeRefreshHeader;
    RecyclerView mRecyclerView;
    FooterView swipeLoadMoreFooter;
    SwipeToLoadLayout swipeToLoadLayout;
    ImageView mFAB;

    /**
     * Protected and non-final so a subclass constructor can point the same loading logic at
     * another endpoint.
     */
    protected String postUrl = "https://m.carcircle.example/api/2.0/bbs/getSelectedPost";
    protected PostCollectAdapter adapter;
    private int page = 1;
    /**
     * Starts at 0, so load-more does nothing until a response reports a next page.
     */
    private int nextPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_selected_layout;
    }

    @Override
    public void onPrepare() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PostCollectAdapter(new ArrayList<SelectedEntity>());
        adapter.setOnPostItemListener(this);
        mRecyclerView.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void lazyLoad() {
        refreshData();
    }

    public void refreshData() {
        // The null check covers calls made before the views are bound.
        if (swipeToLoadLayout != null) {
            // 刷新头出现时回调 onRefresh
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        // Only page is reset. nextPage keeps its old value until the response arrives.
        page = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        if (nextPage == 0) {
            swipeToLoadLayout.setLoadingMore(false);
            return;
        }
        // Jumps straight to the server's next page instead of adding one; for example, a nextPage
        // of 3 makes page 3. After a failed request page stays there, and the next attempt sets it
        // from nextPage again.
        page = nextPage;
        loadData(true);
    }

    private void loadData(final boolean loadMore) {
        OkGo.post(postUrl)
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("page", page)
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<SelectedEntity>>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<SelectedEntity>> entity, Call call, Response response) {
                        // The indicators stop first so they are cleared even when the early return
                        // below skips the data.
                        stopLoading();
                        BasePageEntity<SelectedEntity> data = entity.getData();
                        // A missing body or list leaves both the items and nextPage unchanged.
                        if (data == null || data.getEntities() == null) {
                            return;
                        }
                        // Missing page info counts as having no next page.
                        nextPage = data.getPageInfo() == null ? 0 : data.getPageInfo().getNextPage();
                        if (loadMore) {
                            adapter.addData(data.getEntities());
                        } else {
                            adapter.setNewData(data.getEntities());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        stopLoading();
                        // ErrorUtils converts the exception, and the base class's handleError
                        // reports it.
                        handleError(ErrorUtils.handleException(e, activity));
                    }
                });
    }

    private void stopLoading() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * 右下角按钮：发帖（未登录先登录）
     */
    public void onClick() {
        // The user is treated as logged out only when userId equals the empty string. In that case
        // the login screen opens, with a status extra, instead of the new-post screen.
        if ("".equals(UserSession.userId)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("status", 1011);
            startActivity(intent);
        } else {
            startActivity(new Intent(activity, NewPostActvity.class));
        }
    }

    @Override
    public void onUserClick(SelectedEntity item) {
        Intent intent = new Intent(activity, UserDetail2Activity.class);
        // The id is concatenated with an empty string so it is passed as a String extra.
        intent.putExtra("userId", "" + item.getUser().getUserId());
        startActivity(intent);
    }

    @Override
    public void onPostClick(SelectedEntity item) {
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra("carBbsId", "" + item.getCarBbsId());
        intent.putExtra("title", item.getTitle());
        // The brand name is passed under the carName key.
        intent.putExtra("carName", item.getCarBrandName());
        startActivity(intent);
    }
}

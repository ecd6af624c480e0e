/*
 * Lists the user's car reputation entries with pull-to-refresh and pull-up paging, and opens
 * ReputationDetailsActivity when a row is tapped. onCreateView binds the views and registers this
 * fragment with the swipe layout. initView builds the list and enters the refresh state, which
 * leads to onRefresh and loadData with type 3. Each response updates currentPage and nextPage, and
 * onLoadMore reads nextPage to either request the following page or attach the end footer. A "302"
 * status sends the user to login through the host activity, and every outcome ends in
 * stopRefreshing.
 */
package com.selrerio.weilan.fragment.publish;

import com.lzy.okgo.OkGo;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.navigation.MyPublishActivity;
import com.selrerio.weilan.activity.navigation.chooseCar.ReputationDetailsActivity;
import com.selrerio.weilan.adapter.ReputationAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.CarReputationEntity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.HeaderView;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的口碑
 *
 */
public class MyReputationFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Created in initView with an empty list and filled only from loadData's callback.
     */
    private ReputationAdapter adapter;
    /**
     * Page sent with the next request: 1 after onRefresh, set to nextPage by onLoadMore, then
     * replaced by the server's value.
     */
    private int               currentPage = 1;
    /**
     * Next page from the last "200" response; 0 stops onLoadMore from requesting.
     */
    private int               nextPage;
    private MyPublishActivity publishActivity;
    private View            footerView;
    private View            emptyView;
    @BindView(R.id.stl_list)
    SwipeToLoadLayout       swipeToLoadLayout;
    @BindView(R.id.swipe_refresh_header)
    HeaderView              swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    RecyclerView            mRecyclerView;
    @BindView(R.id.swipe_load_more_footer)
    FooterView              swipeLoadMoreFooter;
    @BindView(R.id.fab_main)
    ImageView               mFAB;

    @Override protected int getLayoutId() {
        return R.layout.list1;
    }

    /**
     * Binds the views, attaches the header and footer to the swipe layout and registers both
     * gesture listeners. initView relies on these bindings.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Inflated without a root, so it gets no layout params until onLoadMore attaches it.
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_load_footview, null);
        // Inflated against the list's parent without attaching, which gives it layout params for
        // that container.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);

        return rootView;
    }

    /**
     * Must run after onCreateView, because it uses the bound list and swipe layout.
     */
    @Override public void onPrepare() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        /*分隔线*/
        DividerItemDecoration divider = new DividerItemDecoration(activity, 1);
        mRecyclerView.removeItemDecoration(divider);
        mRecyclerView.addItemDecoration(divider);

        adapter = new ReputationAdapter(new ArrayList<CarReputationEntity.EntitiesBean>());

        // The listener's parameter shadows the field, so the row is read through
        // MyReputationFragment.this.adapter and cast to CarReputationEntity.EntitiesBean to get
        // its id.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, ReputationDetailsActivity.class);
                intent.putExtra("id", ((CarReputationEntity.EntitiesBean) MyReputationFragment.this.adapter.getItem(position)).getId());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);

        // The host must be MyPublishActivity, or this cast throws ClassCastException.
        publishActivity = (MyPublishActivity) getActivity();

        // Entering the refresh state leads to onRefresh, which performs the first load.
        swipeToLoadLayout.setRefreshing(true);
    }

    /**
     * bottomRefresh is true for pages requested by onLoadMore and false after onRefresh. Type 3
     * selects reputation entries on the endpoint shared with the post and reply lists.
     */
    private void loadData(final boolean bottomRefresh) {
        OkGo.post("https://m.app.example/api/1.0/user/getUserPublished").tag(this)
             .params("userId", UserSession.userId)
             .params("token", UserSession.token)
             .params("type", 3)
             .params("page", currentPage)
             .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<CarReputationEntity.EntitiesBean>>>(activity) {
                 @Override
                 public void onError(Call call, Response response, Exception e) {
                     e = ErrorUtils.handleException(e, activity);
                     Log.e(className, e.getMessage());
                     // Every failure message is shown to the user, and the empty view is set when
                     // there are no rows yet.
                     showToast(e.getMessage());
                     if (adapter.getData() == null || adapter.getData()
                                                       .size() == 0) {
                         adapter.setEmptyView(emptyView);
                     }
                     stopRefreshing();
                 }

                 @Override
                 public void onSuccess(BaseEntity<BasePageEntity<CarReputationEntity.EntitiesBean>> entity, Call
                         call, Response response) {

                     // A "200" status updates paging and rows, and "302" opens login. Any other
                     // code changes neither, leaving only the empty check and stopRefreshing.
                     if ("200".equals(entity.getStatus()
                                            .getCode())) {
                         // The server's page number replaces the local one, so the next pull-up
                         // continues from the page actually returned.
                         if (entity.getData() != null) {
                             currentPage = Integer.valueOf(entity.getData()
                                                                 .getPageInfo()
                                                                 .getCurrentPage());
                             nextPage = entity.getData()
                                              .getPageInfo()
                                              .getNextPage();
                         }
                         if (entity.getData() != null && entity.getData()
                                                               .getEntities() != null && entity.getData()
                                                                                               .getEntities()
                                                                                               .size() > 0) {
                             // Load-more pages go to addData(list) followed by loadMoreComplete();
                             // a refresh goes to setNewData(list).
                             if (bottomRefresh) {
                                 adapter.addData(entity.getData()
                                                 .getEntities());
                                 adapter.loadMoreComplete();
                             } else {
                                 adapter.removeAllFooterView();
                                 adapter.setNewData(entity.getData()
                                                 .getEntities());
                             }
                         } else {
                             //加载完毕
                             adapter.removeAllFooterView();
                             // Unlike the post list, a successful page with no entries calls k()
                             // and sets the empty view, even when it answers a pull-up.
                             adapter.setEmptyView(emptyView);
                         }
                     } else if ("302".equals(entity.getStatus()
                                                   .getCode())) {
                         //未登录，请先登录
                         publishActivity.goToLogin();
                     }

                     // Runs after every outcome, so a list left with no rows always ends with the
                     // empty view.
                     if (adapter.getData() == null || adapter.getData()
                                                       .size() == 0) {
                         adapter.setEmptyView(emptyView);
                     }

                     // Releases the pull indicator whichever branch ran above.
                     stopRefreshing();

                 }


             });
    }

    /**
     * Turns off load-more when isLoadingMore() holds and refreshing when isRefreshing() holds, so
     * one helper serves both gestures.
     */
    private void stopRefreshing() {
        if (swipeToLoadLayout.isLoadingMore()) swipeToLoadLayout.setLoadingMore(false);
        if (swipeToLoadLayout.isRefreshing()) swipeToLoadLayout.setRefreshing(false);
    }

    /**
     * Resetting nextPage to 0 before the request means a pull-up made during the refresh sends no
     * request.
     */
    @Override public void onRefresh() {
        currentPage = 1;
        nextPage = 0;
        loadData(false);
    }

    /**
     * With no next page, no request is sent. footerView is attached through addFooterView only
     * while getFooterLayoutCount() returns 0, and the list then scrolls to position
     * getItemCount() - 1.
     */
    @Override public void onLoadMore() {
        //没有下一页
        if (nextPage == 0) {
            adapter.loadMoreEnd();
            stopRefreshing();
            if (adapter.getFooterLayoutCount() == 0) {
                adapter.addFooterView(footerView);
                mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                adapter.notifyDataSetChanged();
            }
        } else {
            // The counter takes the server's next page before the request so that it asks for the
            // following page; the response then overwrites it.
            currentPage = nextPage;
            loadData(true);
        }
    }

    @Override public void lazyLoad() {
    }
}

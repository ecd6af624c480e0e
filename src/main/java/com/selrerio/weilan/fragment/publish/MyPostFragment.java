/*
 * Shows the signed-in user's own posts as a paged list with pull-to-refresh and pull-up paging.
 * onCreateView binds the views and registers this fragment as the swipe layout's refresh and
 * load-more listener. initView builds the list and enters the refresh state, which reaches
 * onRefresh and the first loadData request. Each response copies the server's page numbers into
 * currentPage and nextPage, and onLoadMore reads nextPage to choose between another request and
 * the end-of-list footer. Every outcome ends in stopRefreshing so the pull indicator is released,
 * and tapping a row opens PostDetailActivity for that post.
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
import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.activity.navigation.MyPublishActivity;
import com.selrerio.weilan.adapter.MyPostAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.SelectedEntity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.HeaderView;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的帖子
 *
 */
public class MyPostFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Page sent with the next request. It starts at 1, onRefresh resets it to 1, onLoadMore raises
     * it, and each successful response overwrites it with the server's current page.
     */
    private int                             currentPage = 1;
    /**
     * Next page reported by the server. A value of 0, which is both the default and what onRefresh
     * sets, makes onLoadMore stop sending requests. For example, if page 1 reports a next page of
     * 2, a pull-up requests page 2; if that response reports 0, the following pull-up sends
     * nothing.
     */
    private int                             nextPage;
    private MyPostAdapter                   adapter;
    private MyPublishActivity               publishActivity;
    /**
     * Inflated once in onCreateView and attached only when the end of the list is reached, so
     * repeated pulls reuse the same view.
     */
    private View                            footerView;
    /**
     * Set on the adapter whenever a response or a failure leaves the list with no rows.
     */
    private View                            emptyView;
    @BindView(R.id.stl_list)
    SwipeToLoadLayout                       swipeToLoadLayout;
    @BindView(R.id.swipe_refresh_header)
    HeaderView                              swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    RecyclerView                            mRecyclerView;
    @BindView(R.id.swipe_load_more_footer)
    FooterView                              swipeLoadMoreFooter;
    @BindView(R.id.fab_main)
    ImageView                               mFAB;

    @Override protected int getLayoutId() {
        return R.layout.list1;
    }

    /**
     * Binds the annotated views, hands the header and footer views to the swipe layout and
     * registers this fragment for both gestures. initView dereferences mRecyclerView, so it
     * depends on the binding done here.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // With a null root the footer gets no layout params from a parent; onLoadMore attaches it
        // later.
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_load_footview, null);
        // Passing the list's parent with attachToRoot false gives the empty view layout params for
        // that container without adding it to the view tree yet.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);

        return rootView;
    }

    @Override public void onPrepare() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        /*分隔线*/
        DividerItemDecoration divider = new DividerItemDecoration(activity, 1);
        mRecyclerView.removeItemDecoration(divider);
        mRecyclerView.addItemDecoration(divider);

        // The adapter starts with an empty list; rows arrive only through loadData's callback.
        adapter = new MyPostAdapter(new ArrayList<SelectedEntity>());

        // The listener's own parameter is also named adapter, so the row is read through
        // MyPostFragment.this.adapter to reach the field.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, PostDetailActivity.class);
                // The id is concatenated into a String, so the carBbsId extra is put as a String.
                intent.putExtra("carBbsId", "" + MyPostFragment.this.adapter.getItem(position)
                                                                            .getCarBbsId());
                startActivity(intent);
            }
        });

        mRecyclerView.setAdapter(adapter);

        // The host must be MyPublishActivity; any other activity makes this cast throw
        // ClassCastException.
        publishActivity = (MyPublishActivity) getActivity();

        // Entering the refresh state is what starts the first load: the layout reports it to
        // onRefresh, which was registered in onCreateView.
        swipeToLoadLayout.setRefreshing(true);
    }

    /**
     * Turns off load-more when isLoadingMore() holds and refreshing when isRefreshing() holds, so
     * one helper serves both the refresh and the load-more completions.
     */
    private void stopRefreshing() {
        if (swipeToLoadLayout.isLoadingMore()) swipeToLoadLayout.setLoadingMore(false);
        if (swipeToLoadLayout.isRefreshing()) swipeToLoadLayout.setRefreshing(false);
    }

    /**
     * bottomRefresh is true for a page requested by onLoadMore and false for page 1 after
     * onRefresh, and it picks which adapter calls receive the rows. The request carries the
     * session user id and token with type 1. The reply and reputation fragments call the same
     * endpoint with types 4 and 3.
     */
    private void loadData(final boolean bottomRefresh) {
        OkGo.post("https://m.app.example/api/1.0/user/getUserPublished").tag(this)
               .params("userId", UserSession.userId)
               .params("token", UserSession.token)
               .params("type", 1)
               .params("page", currentPage)
               .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<SelectedEntity>>>(activity) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                // The exception is first passed through CommonUtils.parseException and then
                // logged.
                e = ErrorUtils.handleException(e, activity);
                Log.e(className, e.getMessage());
                if (bottomRefresh) {
                    currentPage--;
                }
                // The error is shown, and the activity's loading indicator is hidden, only when
                // the stored "isclinfo" flag is true. With the default of false, the failure is
                // only logged.
                if (SpUtils.getBoolean("isclinfo", false)) {
                    publishActivity.hideLoading();
                    handleError(e);
                }
                if (adapter.getData() == null || adapter.getData()
                                                  .size() == 0) {
                    adapter.setEmptyView(emptyView);
                }
                stopRefreshing();

            }

            @Override
            public void onSuccess(BaseEntity<BasePageEntity<SelectedEntity>> entity, Call
                    call, Response response) {

                // Only a "200" status updates paging and rows. Any other code leaves both as they
                // were and falls through to the empty check and stopRefreshing.
                if ("200".equals(entity.getStatus()
                                       .getCode())) {
                    // The server's page number replaces the local one, so the next pull-up builds
                    // on the page the server actually returned.
                    if (entity.getData() != null) {
                        currentPage = Integer.valueOf(entity.getData()
                                                            .getPageInfo()
                                                            .getCurrentPage());
                        nextPage = entity.getData()
                                         .getPageInfo()
                                         .getNextPage();
                    }
                    // A missing or empty entity list adds nothing and keeps the rows already
                    // shown, although with data present nextPage has already been updated above.
                    if (entity.getData() != null && entity.getData()
                                                          .getEntities() != null && entity.getData()
                                                                                          .getEntities()
                                                                                          .size() > 0) {
                        // A load-more page goes to addData(list) followed by loadMoreComplete(); a
                        // refreshed first page goes to setNewData(list).
                        if (bottomRefresh) {
                            adapter.addData(entity.getData()
                                            .getEntities());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.removeAllFooterView();
                            adapter.setNewData(entity.getData()
                                            .getEntities());
                        }
                    }
                }
                // Runs after every response, so a first page with no posts, or a non-200 code on
                // an empty list, still ends with the empty view.
                if (adapter.getData() == null || adapter.getData()
                                                  .size() == 0) {
                    adapter.setEmptyView(emptyView);
                }

                stopRefreshing();

            }


        });
    }


    /**
     * Resetting nextPage to 0 before the request means a pull-up made while page 1 is loading
     * sends no request.
     */
    @Override public void onRefresh() {
        currentPage = 1;
        nextPage = 0;
        loadData(false);
    }

    /**
     * No request is sent when the server reported no next page. footerView is attached through
     * addFooterView only while getFooterLayoutCount() returns 0, and the list then scrolls to
     * position getItemCount() - 1 so that its last item is in view.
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
            // currentPage is raised before loadData so that the request asks for the following
            // page. The response then replaces it with the server's value, and a failure lowers it.
            currentPage++;
            loadData(true);
        }
    }

    @Override public void lazyLoad() {
    }
}

/*
 * Lists the user's replies with pull-to-refresh and pull-up paging, and opens the item a reply
 * belongs to when it is tapped. onCreateView binds the views and registers this fragment with the
 * swipe layout. initView builds the list and enters the refresh state, leading to onRefresh and
 * loadData with type 4. The response updates currentPage and nextPage, which onLoadMore reads.
 * openDetail dispatches on the reply's type to one of four detail screens. For an evaluation it
 * first fetches the full entity, and the screen opens only from that response. A "302" status
 * sends the user to login through the host activity.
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
import com.selrerio.weilan.activity.navigation.chooseCar.EvaluationDetailsActivity;
import com.selrerio.weilan.activity.navigation.chooseCar.ReputationDetailsActivity;
import com.selrerio.weilan.activity.navigation.circle.TopicDetailsActivity;
import com.selrerio.weilan.adapter.MyReplyAdapter2;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.EvaluationEntity;
import com.selrerio.weilan.entity.MyReplyEntity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.HeaderView;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.wordpress.android.util.ToastUtils;

/**
 * 我的回复
 */
public class MyReplyFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Page sent with the next request. It is set to 1 by onRefresh, raised by onLoadMore, and
     * replaced by the server's current page after a "200" response.
     */
    private int                   currentPage = 1;
    /**
     * Next page from the last "200" response. 0 means onLoadMore sends no request and shows the
     * footer instead.
     */
    private int                   nextPage;
    private MyReplyAdapter2       adapter;
    private MyPublishActivity     publishActivity;
    private View                  footerView;
    private View                  emptyView;
    @BindView(R.id.stl_list)
    SwipeToLoadLayout             swipeToLoadLayout;
    @BindView(R.id.swipe_refresh_header)
    HeaderView                    swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    RecyclerView                  mRecyclerView;
    @BindView(R.id.swipe_load_more_footer)
    FooterView                    swipeLoadMoreFooter;
    @BindView(R.id.fab_main)
    ImageView                     mFAB;

    @Override protected int getLayoutId() {
        return R.layout.list1;
    }

    /**
     * Dereferences the views bound in onCreateView, so it can only run after that binding.
     */
    @Override public void onPrepare() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration divider = new DividerItemDecoration(activity, 1);
        mRecyclerView.removeItemDecoration(divider);
        mRecyclerView.addItemDecoration(divider);
        // The adapter starts empty; rows come only from loadData's callback.
        adapter = new MyReplyAdapter2(new ArrayList<MyReplyEntity>());
        mRecyclerView.setAdapter(adapter);
        // The host must be MyPublishActivity, or this cast throws ClassCastException; the callback
        // later uses it for goToLogin.
        publishActivity = (MyPublishActivity) getActivity();

        // 行本身有点击监听（adapter 的 layout_root），点击交给它打开详情
        adapter.setOnReplyActionListener(new MyReplyAdapter2.OnReplyActionListener() {
            @Override public void onUserClick(MyReplyEntity entity) {
            }

            @Override public void onItemClick(MyReplyEntity entity) {
                openDetail(entity);
            }
        });
        // The row is read through the listener's own adapter parameter and cast to MyReplyEntity
        // before the detail screen is chosen.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                MyReplyEntity replyEntity = (MyReplyEntity) adapter.getItem(position);
                openDetail(replyEntity);
            }
        });
        // Entering the refresh state triggers onRefresh, which performs the first load.
        swipeToLoadLayout.setRefreshing(true);
    }

    /**
     * Wires the header, footer and both gesture listeners, and inflates the reusable footer and
     * empty views once per view creation.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // With no root, the footer has no parent layout params until onLoadMore attaches it.
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_load_footview, null);
        // Inflated against the list's parent without attaching, so its layout params suit that
        // container.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);

        return rootView;
    }

    /**
     * 跳转详情页
     */
    private void openDetail(MyReplyEntity replyEntity) {
        // Each case sends the reply's id under the key its target screen reads. A type outside 1
        // to 4 matches no case, so the tap does nothing.
        Intent intent;
        switch (replyEntity.getType()) {
            case 1://论坛
                intent = new Intent(activity, PostDetailActivity.class);
                // The post id is sent as a String, together with the title and with the reply
                // content under carName.
                intent.putExtra("carBbsId", replyEntity.getReplyeId() + "");
                intent.putExtra("title", replyEntity.getTitle());
                intent.putExtra("carName", replyEntity.getContent());
                startActivity(intent);
                break;
            case 2://话题
                intent = new Intent(activity, TopicDetailsActivity.class);
                // Here and for reputations the id is put with its own type, not converted to a
                // String as in case 1.
                intent.putExtra("msgId", replyEntity.getReplyeId());
                startActivity(intent);
                break;
            case 3://口碑
                intent = new Intent(activity, ReputationDetailsActivity.class);
                intent.putExtra("id", replyEntity.getReplyeId());
                startActivity(intent);
                break;
            case 4://测评
                 // The evaluation screen takes the whole entity, so the detail is fetched first.
                 // Nothing opens until the response arrives.
                 OkGo.post("https://m.app.example/api/1.0/chooseCar/getEvaDetail")
                     .tag(this)
                     .params("evaluationId", replyEntity.getReplyeId())
                     .execute(new ActivityJsonCallback<BaseEntity<EvaluationEntity>>(activity) {
                         @Override
                         public void onSuccess(BaseEntity<EvaluationEntity> entity, Call call, Response response) {
                             if ("200".equals(entity.getStatus()
                                                    .getCode())) {
                                 Intent intent = new Intent(activity, EvaluationDetailsActivity.class);
                                 // The full evaluation object from the response is passed as the
                                 // "data" extra.
                                 intent.putExtra("data", entity.getData());
                                 startActivity(intent);
                             } else {
                                 // Any status other than "200" opens nothing; the server's status
                                 // message is passed to k.a with the context.
                                 ToastUtils.showToast(activity, entity.getStatus()
                                                     .getMessage());
                             }
                         }

                         @Override
                         public void onError(Call call, Response response, Exception e) {
                             // A failed detail request is logged. When the list has no rows, a
                             // newly inflated empty view is set rather than the emptyView field;
                             // the tap has no other effect.
                             e = ErrorUtils.handleException(e, activity);
                             Log.e(className, e.getMessage());
                             if (adapter.getData() == null || adapter.getData()
                                                               .size() == 0) {
                                 View emptyView = LayoutInflater.from(activity)
                                                                .inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
                                 adapter.setEmptyView(emptyView);
                             }
                         }
                     });
                break;
        }
    }

    /**
     * bottomRefresh is true for pages requested by onLoadMore and false after onRefresh. Type 4
     * selects replies on the endpoint shared with the post and reputation lists.
     */
    private void loadData(final boolean bottomRefresh) {
        OkGo.post("https://m.app.example/api/1.0/user/getUserPublished").tag(this)
             .params("userId", UserSession.userId)
             .params("token", UserSession.token)
             .params("type", 4)
             .params("page", currentPage)
             .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<MyReplyEntity>>>(activity) {
                 @Override
                 public void onError(Call call, Response response, Exception e) {
                     e = ErrorUtils.handleException(e, activity);
                     Log.e(className, e.getMessage());
                     if (bottomRefresh) {
                         currentPage--;
                     }
                     // Unlike the post list, every failure message is shown through showMessage,
                     // not only logged.
                     showToast(e.getMessage());
                     if (adapter.getData() == null || adapter.getData()
                                                       .size() == 0) {
                         adapter.setEmptyView(emptyView);
                     }
                     stopRefreshing();
                 }

                 @Override
                 public void onSuccess(BaseEntity<BasePageEntity<MyReplyEntity>> entity, Call
                         call, Response response) {

                     // A "200" status updates paging and rows, a "302" status hands control to the
                     // host activity's login flow, and any other code calls k() and sets the empty
                     // view.
                     if ("200".equals(entity.getStatus()
                                            .getCode())) {
                         // The server's page number replaces the local counter, so the next
                         // pull-up continues from the page actually returned.
                         if (entity.getData() != null) {
                             currentPage = Integer.valueOf(entity.getData()
                                                                 .getPageInfo()
                                                                 .getCurrentPage());
                             // If this is 0, the next pull-up shows the end footer instead of
                             // sending a request.
                             nextPage = entity.getData()
                                              .getPageInfo()
                                              .getNextPage();
                         }
                         // A missing or empty entity list leaves the rows already shown unchanged.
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
                         }
                     } else if ("302".equals(entity.getStatus()
                                                   .getCode())) {
                         //未登录，请先登录
                         publishActivity.goToLogin();
                     } else {
                         // Reached for any status other than "200" or "302". The empty view is set
                         // here even when rows were already shown.
                         adapter.removeAllFooterView();
                         adapter.setEmptyView(emptyView);
                     }
                     // Runs after every branch, including "302", so a list that is still empty
                     // always ends with the empty view.
                     if (adapter.getData() == null || adapter.getData()
                                                       .size() == 0) {
                         adapter.setEmptyView(emptyView);
                     }
                     stopRefreshing();

                 }


             });
    }


    /**
     * Resetting nextPage to 0 before the request keeps a pull-up made during the refresh from
     * sending a request.
     */
    @Override public void onRefresh() {
        currentPage = 1;
        nextPage = 0;
        loadData(false);
    }

    /**
     * Releases load-more when isLoadingMore() holds and refreshing when isRefreshing() holds. It is
     * called after every list response and on the no-next-page path.
     */
    private void stopRefreshing() {
        if (swipeToLoadLayout.isLoadingMore()) swipeToLoadLayout.setLoadingMore(false);
        if (swipeToLoadLayout.isRefreshing()) swipeToLoadLayout.setRefreshing(false);
    }

    /**
     * When no next page is known, no request is sent. footerView is attached through addFooterView
     * only while getFooterLayoutCount() returns 0, and the list then scrolls to position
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
            // The counter is raised before the request so that it asks for the following page; the
            // response then overwrites it.
            currentPage++;
            loadData(true);
        }
    }

    @Override public void lazyLoad() {
    }
}

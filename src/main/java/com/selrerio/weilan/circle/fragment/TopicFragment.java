/*
 * Shows a paged feed of topic posts under a header that holds a horizontal list of hot topics,
 * with pull-to-refresh and load-more driven by a LoadMoreHelper around the swipe layout. Views are
 * set up in onCreateView, adapters and the helper in lazyLoad, which then posts an auto refresh.
 * onRefresh resets paging and fetches both lists, and onLoadMore fetches the next page while
 * nextPage is non-zero. The page and nextPage fields carry paging state between requests and
 * responses. Taps on posts open detail, profile, like and report actions, and a RefreshTopicEvent
 * posted on EventBus reloads the feed.
 */
package com.selrerio.weilan.circle.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.currency.PublishActivity;
import com.selrerio.weilan.activity.navigation.circle.SelectedTopicActivity;
import com.selrerio.weilan.activity.navigation.circle.TopicActivity;
import com.selrerio.weilan.activity.navigation.circle.TopicDetailsActivity;
import com.selrerio.weilan.adapter.HotTopicAdapter2;
import com.selrerio.weilan.adapter.TopicAdapter2;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.activity.ReportActivity;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CofListEntity;
import com.selrerio.weilan.entity.ContentLikeEntity;
import com.selrerio.weilan.entity.HotTopicEntity;
import com.selrerio.weilan.entity.TopicBean;
import com.selrerio.weilan.entity.TopicListEntity;
import com.selrerio.weilan.event.RefreshTopicEvent;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

/**
 * The fragment is its own popup menu, adapter click, load-more and load-more-callback listener, so
 * the adapters and helper built in lazyLoad call back into the methods below.
 */
public class TopicFragment extends BaseFragment implements PopupMenu.OnMenuItemClickListener, TopicAdapter2.TopicClickListener, LoadMoreListener, LoadMoreHelper.LoadMoreCallback {

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.mFAB)
    ImageView mFAB;
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;

    /**
     * The hot topic strip lives inside headerView, so it is found in onCreateView instead of being
     * bound.
     */
    RecyclerView horizontalList;

    TopicAdapter2 cofListAdapter;

    HotTopicAdapter2 hotTopicAdapter;

    /**
     * Null until lazyLoad runs; onMessageEvent, loadTopics and onLoadMore all call it.
     */
    private LoadMoreHelper loadMoreHelper;

    /**
     * The post last chosen through the more menu or the like button; openReport reads its msgId.
     */
    private CofListEntity selectedEntity;

    private PopupMenu popupMenu;

    private View headerView;
    private View footView;
    //空白view
    private View emptyView;

    //页数
    private int page = 1;
    /**
     * Next page number from the last feed response. 0 means there is no further page, which
     * onLoadMore treats as the end of the list; it starts at 0 and onRefresh resets it to 0.
     */
    private int nextPage = 0;

    /**
     * Last feed response. The delayed runnables in loadTopics read this field when they run, not
     * the value it had when they were posted.
     */
    private BaseEntity<TopicListEntity> topicListResult;

    private MainActivity mainActivity;

    /**
     * Created with the fragment, so it posts to the looper of the thread that builds it;
     * loadTopics uses it to defer adapter updates by 100 ms.
     */
    private Handler handler = new Handler();

    /**
     * Each flag lets only the first cached response of its request reach onSuccess during this
     * fragment's lifetime. They are never reset, so later cache hits are ignored and only network
     * results update the lists.
     */
    private boolean topicCacheRetried;
    private boolean hotTopicCacheRetried;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_layout;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The EventBus registration right after this is paired with unregister in onDestroy; in
        // between, onMessageEvent receives RefreshTopicEvent posts.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Bind EventBus
        EventBus.getDefault().register(this);

        swipeToLoadLayout.setColorSchemeColors(Color.BLACK);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The feed divider has item size 0 and a white colour; it is added to mRecyclerView after
        // the header list setup below.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, 1);
        itemDecoration.setColor(ContextCompat.getColor(activity, R.color.white));
        itemDecoration.setItemSize(0);
        mFAB.setVisibility(View.VISIBLE);

        // Inflated without a parent; lazyLoad adds it as the feed adapter's header, so the hot
        // topic strip scrolls with the posts.
        headerView = LayoutInflater.from(activity).inflate(R.layout.head_topic, null);
        horizontalList = (RecyclerView) headerView.findViewById(R.id.mHorizontalList);

        headerView.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SelectedTopicActivity.class);
                startActivity(intent);
            }
        });
        DividerItemDecoration itemDecoration1 = new DividerItemDecoration(activity, 0);
        itemDecoration1.setColor(ContextCompat.getColor(activity, R.color.transparent));
        // A transparent divider of size 10 separates the hot topic items.
        itemDecoration1.setItemSize(10);
        horizontalList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        horizontalList.addItemDecoration(itemDecoration1);
        mRecyclerView.addItemDecoration(itemDecoration);


        // Inflated against the list's parent with attachToRoot false, so it gets layout params for
        // that parent without being added to it; loadTopics shows it when a page comes back empty.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        footView = LayoutInflater.from(activity).inflate(R.layout.item_load_footview, null);

        return view;
    }

    /**
     * Builds both adapters over empty lists and hands the swipe layout to a new LoadMoreHelper
     * with this fragment as listener and callback. autoRefresh is posted to the swipe layout so
     * the first load starts only after the view is attached.
     */
    @Override
    public void lazyLoad() {
        showLoginDialog();

        List<CofListEntity> cofListEntityList = new ArrayList<>();
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity) getActivity();
        cofListAdapter = new TopicAdapter2(activity, cofListEntityList);
        cofListAdapter.setOnTopicClickListener(this);
        cofListAdapter.addHeaderView(headerView);
        cofListAdapter.setEnableLoadMore(true);
        mRecyclerView.setAdapter(cofListAdapter);

        //加载话题
        List<TopicBean> list = new ArrayList<>();
        hotTopicAdapter = new HotTopicAdapter2(activity, list);
        horizontalList.setAdapter(hotTopicAdapter);

        loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
        loadMoreHelper.setLoadMoreListener(this);
        loadMoreHelper.setLoadMoreCallback(this);

        // A tap maps the position to that hot topic's id, which is sent to TopicActivity as a
        // string extra.
        horizontalList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                HotTopicAdapter2 topicAdapter = (HotTopicAdapter2) adapter;
                Intent intent = new Intent(activity, TopicActivity.class);
                intent.putExtra("topicId", topicAdapter.getItem(position).getId() + "");
                startActivity(intent);
            }
        });
        swipeToLoadLayout.post(new Runnable() {                   //添加 加载中 图标
                    @Override
                    public void run() {
                        loadMoreHelper.autoRefresh();
                    }
                }
        );
    }

    /**
     * Stops the pull spinner only when it is showing. The feed and hot topic callbacks both call
     * it, so whichever finishes first hides it.
     */
    private void hideRefreshing() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /***
     * @param showMore 是否查看更多 刷新。
     */
    private void loadTopics(final boolean showMore) {
        // Posts the current page with the session credentials. FIRST_CACHE_THEN_REQUEST delivers a
        // cached copy under key topicFr before the network result, and tag(this) groups the call
        // under this fragment. With showMore true the results are appended; otherwise they replace
        // the list.
        OkGo.post("https://m.sample-host.example/api/2.0/cof/getList")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("page", page)
                .cacheKey("topicFr")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new ActivityJsonCallback<BaseEntity<TopicListEntity>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<TopicListEntity> topicListEntity, Call call, Response response) {

                        hideRefreshing();
                        topicListResult = topicListEntity;
                        // The server's current and next page replace the local counters, so paging
                        // follows the response. Example: page 1 returns nextPage 2, onLoadMore
                        // raises page to 2 and requests it, and a later nextPage of 0 ends paging.
                        page = Integer.valueOf(topicListResult.getData().getPageInfo().getCurrentPage());
                        nextPage = topicListResult.getData().getPageInfo().getNextPage();
                        if (topicListResult.getData().getEntities() != null && topicListResult.getData().getEntities().size() > 0) {
                            if (showMore) {
                                // Appends after a 100 ms delay, then ends the helper's load-more
                                // state.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        cofListAdapter.addData(topicListResult.getData().getEntities());
                                        loadMoreHelper.loadMoreComplete(true);
                                    }
                                }, 100);

                            } else {
                                // Replaces the list after the same delay and ends the refresh
                                // state.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        cofListAdapter.setNewData(topicListResult.getData().getEntities());
                                        loadMoreHelper.refreshComplete();
                                    }
                                }, 100);
                            }

                        } else {
                            // A null or empty page shows emptyView and ends loading, whether it
                            // came from a refresh or a load-more.
                            cofListAdapter.setEmptyView(emptyView);
                            loadMoreHelper.loadMoreEnd();
                        }

                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<TopicListEntity> topicListEntity, Call call) {
                        // The cache hit is passed on with a null Response, which onSuccess never
                        // reads.
                        if (!topicCacheRetried) {
                            topicCacheRetried = true;
                            onSuccess(topicListEntity, call, null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        Exception error = ErrorUtils.handleException(exception, activity);
                        Log.e(className, error.getMessage());
                        showToast(error.getMessage());
                        hideRefreshing();
                        // A failed load-more undoes the page increment from onLoadMore, so the
                        // next attempt asks for the same page. Example: page 3 fails and drops
                        // back to 2, and the retry raises it to 3 again.
                        if (showMore) {
                            page -= 1;
                            loadMoreHelper.loadMoreComplete(true);
                        }
                    }
                });
    }

    /**
     * Both visibility hooks only log and keep the base class behaviour.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e("TAGTAG", "显示调用此方法");

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e("TAGTAG", "调用此方法");
        super.onHiddenChanged(hidden);
        if (hidden) {

            Log.e("TAGTAG", "隐藏调用此方法");
        } else {

            Log.e("TAGTAG", "显示调用此方法");
        }
    }

    private void loadHotTopics() {
        // Fetches hot topics in the same cache-then-network mode under key hotTop and replaces the
        // header strip's data. Errors are only logged and stop the spinner, with no toast.
        OkGo.post("https://m.sample-host.example/api/2.0/cof/getHotTopic")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .cacheKey("hotTop")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new ActivityJsonCallback<BaseEntity<HotTopicEntity>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<HotTopicEntity> result, Call call, Response response) {
                        hotTopicAdapter.setNewData(result.getData().getHotTopics());
                        hideRefreshing();
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<HotTopicEntity> topicAllEntity, Call call) {
                        if (!hotTopicCacheRetried) {
                            hotTopicCacheRetried = true;
                            onSuccess(topicAllEntity, call, null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        Exception error = ErrorUtils.handleException(exception, activity);
                        Log.e(className, error.getMessage());
                        hideRefreshing();
                    }
                });
    }

    /**
     * 下拉刷新调用的方法
     */
    @Override
    public void onRefresh() {
        // A refresh restarts paging at page 1 and clears nextPage until the response sets it, then
        // starts the feed and hot topic requests together.
        nextPage = 0;
        page = 1;

        loadTopics(false);
        loadHotTopics();
    }

    @OnClick({R.id.mFAB})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mFAB://发布话题
                //判断是否登录
                if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
                    Intent intent2 = new Intent(activity, PublishActivity.class);
                    intent2.putExtra("topicId", "");
                    intent2.putExtra("topicTitle", "");
                    startActivityForResult(intent2, 291);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("status", 1012);
                    startActivityForResult(intent, 1990);
                }
                break;
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, and the refresh is posted to the swipe
     * layout so it runs after pending view work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshTopicEvent event) {
        swipeToLoadLayout.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       loadMoreHelper.autoRefresh();
                                   }
                               }
        );
    }

    @Override
    public void onLoadMore() {
        // nextPage 0 means the last response reported no further page, so loading ends without a
        // request.
        if (nextPage == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            page += 1;
            loadTopics(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbind EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUserIconClick(CofListEntity cofListEntity) {
        Intent intent = new Intent(activity, UserDetail2Activity.class);
        // The poster's user id is sent as a string extra.
        intent.putExtra("userId", cofListEntity.getUser().getUserId() + "");
        startActivity(intent);
    }

    /**
     * item点击事件
     */
    @Override
    public void onItemClick(CofListEntity cofListEntity) {
        Intent intent = new Intent(activity, TopicDetailsActivity.class);
        intent.putExtra("msgId", cofListEntity.getMsgId());
        startActivity(intent);
    }

    @Override
    public void onLikeClick(final CofListEntity cofListEntity) {
        // Liking requires a non-empty userId and token; otherwise the loginDialog is shown. The
        // post's msgId is sent as articleId with type 3.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            selectedEntity = cofListEntity;
            OkGo.post("https://m.sample-host.example/api/2.0/bbs/addContentLike")
                    .tag(this).readTimeOut(5000L)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("articleId", cofListEntity.getMsgId())
                    .params("type", 3)
                    .execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(activity) {
                        @Override
                        public void onSuccess(BaseEntity<ContentLikeEntity> contentLikeEntityBaseEntity, Call call, Response response) {
                            // The post is marked liked only when the status code equals the string
                            // 200; any other code leaves the list unchanged.
                            if ("200".equals(contentLikeEntityBaseEntity.getStatus().getCode())) {
                                showToast("点赞成功");
                                cofListAdapter.markLiked(cofListEntity, true);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception exception) {
                            Exception error = ErrorUtils.handleException(exception, activity);
                            handleError(error);
                        }
                    });
        } else {
            loginDialog.show();
        }
    }

    @Override
    public void onMoreClick(CofListEntity cofListEntity, View moreIcon) {
        // A new PopupMenu is built on each tap and anchored to the tapped icon, while
        // selectedEntity keeps the post for openReport.
        selectedEntity = cofListEntity;
        popupMenu = new PopupMenu(activity, moreIcon);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu1, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_report:
                openReport();
                break;
        }
        // Dismisses the menu for any item and returns true to mark the click as handled.
        popupMenu.dismiss();
        return true;
    }

    /**
     * Opens the report screen for selectedEntity, so it must follow onMoreClick. All extras are
     * sent as strings.
     */
    private void openReport() {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("secondtype", "3");
        intent.putExtra("type", "1");
        intent.putExtra("id", "" + selectedEntity.getMsgId());
        startActivity(intent);
    }
}

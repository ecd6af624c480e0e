/*
 * Shows the circle's topic list under a header that holds a horizontal strip of hot topics, with
 * pull-to-refresh and load-more. Refreshing resets the paging fields and reloads page one, and
 * load-more asks for the next page only while the server reports one; both paths go through
 * loadTopics, whose callbacks write page and nextPage back. A RefreshEvent from EventBus starts
 * the same refresh, and the floating button opens the publish screen, or LoginActivity with status
 * 1012 when the user has no session.
 */
package com.selrerio.weilan.fragment.home.circle;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.currency.PublishActivity;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.activity.navigation.circle.SelectedTopicActivity;
import com.selrerio.weilan.activity.navigation.circle.TopicActivity;
import com.selrerio.weilan.adapter.TopicAdapter2;
import com.selrerio.weilan.adapter.HotTopicAdapter2;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.event.RefreshEvent;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CofListEntity;
import com.selrerio.weilan.entity.HotTopicEntity;
import com.selrerio.weilan.entity.TopicBean;
import com.selrerio.weilan.entity.TopicListEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.HeaderView;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 => 圈子 => 话题
 */
public class TopicFragment extends BaseFragment
        implements OnRefreshListener, OnLoadMoreListener{

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.mFAB)
    ImageView mFAB;

    TopicAdapter2 topicAdapter;
    private View emptyView, loadMoreFootView;
    /**
     * page is the page number sent to the server and is overwritten from the response; nextPage
     * comes from the server and 0 stops onLoadMore from requesting further pages.
     */
    private int page = 1, nextPage = 0;
    RecyclerView horizontalList;
    HotTopicAdapter2 hotTopicAdapter;
    private MainActivity mainActivity;
    private boolean firstLoad = true;
    /**
     * Each flag allows the matching callback's two-argument handler to forward its data once;
     * neither is ever reset, so this holds for the fragment's whole lifetime.
     */
    private boolean topicRetried, hotTopicRetried;
    /**
     * Scratch value for the de-duplication loop in loadTopics; it is reset before each incoming
     * entity is checked.
     */
    private boolean duplicateFound;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_layout;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The swipe layout and header views are used directly below, so they must already be bound
        // when the superclass returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // 注册EventBus
        EventBus.getDefault().register(this);
        // The parent is passed only so layout params can be resolved; with attachToRoot false the
        // view is not added to it.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        loadMoreFootView = LayoutInflater.from(activity).inflate(R.layout.item_load_footview, null);
        return view;
    }

    @Override
    public void onPrepare() {

        mFAB.setVisibility(View.VISIBLE);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, 1);
        // A transparent colour makes this decoration act as a 1-unit gap between rows rather than
        // a visible line.
        itemDecoration.setColor(ContextCompat.getColor(activity, R.color.transparent));
        itemDecoration.setItemSize(1);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // 添加Head
        ArrayList<CofListEntity> topicList = new ArrayList<>();
        View headView = LayoutInflater.from(activity).inflate(R.layout.head_topic, null);
        horizontalList = (RecyclerView) headView.findViewById(R.id.mHorizontalList);
        headView.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SelectedTopicActivity.class);
                startActivity(intent);
            }
        });
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        mainActivity = (MainActivity) getActivity();

        topicAdapter = new TopicAdapter2(activity, topicList);

        topicAdapter.addHeaderView(headView);
        topicAdapter.setEnableLoadMore(true);
        mRecyclerView.setAdapter(topicAdapter);

        // 精选话题
        // 添加分割线
        DividerItemDecoration decoration = new DividerItemDecoration(activity, 0);
        decoration.setColor(ContextCompat.getColor(activity, R.color.transparent));
        // Transparent 10-unit decorations space out the cards in the horizontal hot-topic strip.
        decoration.setItemSize(10);
        horizontalList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        horizontalList.addItemDecoration(decoration);
        //加载适配器
        ArrayList<TopicBean> hotTopics = new ArrayList<>();
        hotTopicAdapter = new HotTopicAdapter2(activity, hotTopics);
        horizontalList.setAdapter(hotTopicAdapter);

        horizontalList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {

            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                HotTopicAdapter2 mAdapter = (HotTopicAdapter2) adapter;
                Intent intent = new Intent(TopicFragment.this.activity, TopicActivity.class);
                // The id is turned into a String by concatenation because TopicActivity is given
                // topicId as a string extra.
                intent.putExtra("topicId",mAdapter.getItem(position).getId() + "");
                TopicFragment.this.startActivity(intent);
            }
        });


        // 加载网络数据,设置下拉刷新一进来就有
        swipeToLoadLayout.setRefreshing(true);
        // The topic list itself is not requested here; setting refreshing above makes the layout
        // call onRefresh, which runs loadTopics, while hot topics load in parallel.
        loadHotTopics();
    }

    /**
     * Shared by both requests, so whichever one finishes or fails first ends both the refresh and
     * load-more indicators.
     */
    private void stopRefreshing() {
        if (swipeToLoadLayout.isLoadingMore()) swipeToLoadLayout.setLoadingMore(false);
        if (swipeToLoadLayout.isRefreshing()) swipeToLoadLayout.setRefreshing(false);
    }

    private void loadTopics(boolean loadMore) {
        // 获取话题列表
        OkGo.post("https://api.app.example/api/1.0/cof/getList")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("page", page)
                .cacheKey("topicFr")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new ActivityJsonCallback<BaseEntity<TopicListEntity>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<TopicListEntity> topicListEntityBaseEntity, Call call, Response response) {
                        // The indicators are cleared before parsing, so they stop even if the data
                        // below turns out to be bad.
                        stopRefreshing();
                        // The server's current page is parsed from a string; a non-numeric value
                        // throws NumberFormatException here.
                        page = Integer.valueOf(topicListEntityBaseEntity.getData().getPageInfo().getCurrentPage());
                        nextPage = topicListEntityBaseEntity.getData().getPageInfo().getNextPage();

                        // For load-more, each incoming entity is compared by getMsgId with every
                        // element of topicAdapter.getData() and passed to topicAdapter.a only if none
                        // matches. For example, incoming ids 3 and 4 against existing 1, 2 and 3
                        // add only 4.
                        if (loadMore) {
                            for (int i = 0; i < topicListEntityBaseEntity.getData().getEntities().size(); i++) {
                                duplicateFound = false;
                                for (int j = 0; j < topicAdapter.getData().size(); j++) {
                                    if (topicListEntityBaseEntity.getData().getEntities().get(i).getMsgId() ==
                                            topicAdapter.getData().get(j).getMsgId()) {
                                        duplicateFound = true;
                                    }
                                }
                                if (!duplicateFound) {
                                    topicAdapter.addData(topicListEntityBaseEntity.getData().getEntities().get(i));
                                }
                            }
                            topicAdapter.notifyDataSetChanged();
                        } else {
                            // A refresh hands the whole page to the adapter in one call, without
                            // the duplicate check.
                            topicAdapter.setNewData(topicListEntityBaseEntity.getData().getEntities());
                        }
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<TopicListEntity> topicListEntityBaseEntity, Call call) {
                        // 缓存数据只在第一次回调时按成功数据处理
                        if (!topicRetried) {
                            topicRetried = true;
                            // The data is forwarded with a null Response; the three-argument
                            // handler never reads the response, so this is harmless.
                            onSuccess(topicListEntityBaseEntity, call, null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The message of the exception returned by handleException is both logged
                        // and shown as a toast; the hot-topic request below only logs it.
                        e = ErrorUtils.handleException(e, TopicFragment.this.activity);
                        Log.e(TopicFragment.this.className, e.getMessage());
                        TopicFragment.this.showToast(e.getMessage());

                        if (loadMore) page--;
                        stopRefreshing();
                    }

                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes are only logged; no data is reloaded here.
        if (isVisibleToUser) {
            Log.e("TAGTAG","显示调用此方法");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e("TAGTAG","调用此方法");
        super.onHiddenChanged(hidden);
        if (hidden){
            Log.e("TAGTAG","隐藏调用此方法");
        }else {
            Log.e("TAGTAG","显示调用此方法");
        }

    }

    // 获取精选话题
    private void loadHotTopics() {
        OkGo.post("https://api.app.example/api/1.0/cof/getHotTopic")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .cacheKey("hotTop")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new ActivityJsonCallback<BaseEntity<HotTopicEntity>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<HotTopicEntity> hotTopicEntityBaseEntity, Call call, Response response) {
                        // The hot-topic list is handed to the adapter before the indicators are
                        // cleared.
                        hotTopicAdapter.setNewData(hotTopicEntityBaseEntity.getData().getHotTopics());
                        stopRefreshing();
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<HotTopicEntity> hotTopicEntityBaseEntity, Call call) {
                        if (!hotTopicRetried) {
                            hotTopicRetried = true;
                            onSuccess(hotTopicEntityBaseEntity, call, null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        e = ErrorUtils.handleException(e, TopicFragment.this.activity);
                        Log.e(TopicFragment.this.className, e.getMessage());
                        stopRefreshing();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Both paging fields are reset before the request, so a refresh always fetches page 1, and
        // load-more stays disabled until the response sets nextPage.
        nextPage = 0;
        page = 1;
        // 加载网络数据
        loadTopics(false);
    }

    @OnClick({R.id.mFAB})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mFAB:
                //点击发表话题 ，判断用户是否已经登录，
                if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("status", 1012);
                    startActivityForResult(intent, 1990);
                    return;
                }

                // Logged-in users go straight to PublishActivity with the same empty topic extras
                // that LoginActivity uses for status 1012.
                Intent intent = new Intent(activity, PublishActivity.class);
                intent.putExtra("topicId", "");
                intent.putExtra("topicTitle", "");

                startActivityForResult(intent, 291);
                break;
        }
    }

    /**
     * Delivered on the main thread because it changes the swipe layout; setting refreshing then
     * triggers onRefresh, which reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onLoadMore() {
        // nextPage 0 means the server reported no further page, or no response has arrived since
        // the last refresh.
        if (nextPage == 0) {
            stopRefreshing();
            // The footer view is handed to topicAdapter.c only when topicAdapter.getFooterLayoutCount() returns 0;
            // the list then scrolls to its last position and redraws.
            if (topicAdapter.getFooterLayoutCount() == 0) {
                topicAdapter.addFooterView(loadMoreFootView);
                mRecyclerView.scrollToPosition(topicAdapter.getItemCount() - 1);
                topicAdapter.notifyDataSetChanged();
            }
        } else {
            // The page is advanced before the request, for example from 1 to 2 when nextPage is 2;
            // the success handler then overwrites it with the server's current page.
            page++;
            loadTopics(true);
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreateView, so no RefreshEvent
        // reaches a destroyed fragment.
        super.onDestroy();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void lazyLoad() {
    }
}

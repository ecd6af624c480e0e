/*
 * Shows the circle's topic list under a header that holds a horizontal strip of hot topics, with
 * pull-to-refresh and load-more. Refreshing resets the paging fields and reloads page one, and
 * load-more asks for the next page only while the server reports one; both paths go through
 * loadTopics, whose callbacks write page and nextPage back. A RefreshEvent from EventBus starts
 * the same refresh, and the floating button opens the publish screen, or LoginActivity with status
 * 1012 when the user has no session.
 */
package com.selrerio.weilan.fragment.home.circle;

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
import com.selrerio.weilan.adapter.CofListAdapter;
import com.selrerio.weilan.adapter.TopicBeanAdapter;
import com.selrerio.weilan.callback.JsonCallback;
import com.selrerio.weilan.event.RefreshEvent;
import com.selrerio.weilan.session.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CofListEntity;
import com.selrerio.weilan.entity.HotTopicEntity;
import com.selrerio.weilan.entity.TopicBean;
import com.selrerio.weilan.entity.TopicListEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.CommonUtils;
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

    CofListAdapter topicAdapter;
    private View emptyView, loadMoreFootView;
    /**
     * page is the page number sent to the server and is overwritten from the response; nextPage
     * comes from the server and 0 stops onLoadMore from requesting further pages.
     */
    private int page = 1, nextPage = 0;
    RecyclerView horizontalList;
    TopicBeanAdapter hotTopicAdapter;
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
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        loadMoreFootView = LayoutInflater.from(context).inflate(R.layout.item_load_footview, null);
        return view;
    }

    @Override
    public void initView() {

        mFAB.setVisibility(View.VISIBLE);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
        // A transparent colour makes this decoration act as a 1-unit gap between rows rather than
        // a visible line.
        itemDecoration.setColor(ContextCompat.getColor(context, R.color.transparent));
        itemDecoration.setItemSize(1);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // 添加Head
        ArrayList<CofListEntity> topicList = new ArrayList<>();
        View headView = LayoutInflater.from(context).inflate(R.layout.head_topic, null);
        horizontalList = (RecyclerView) headView.findViewById(R.id.mHorizontalList);
        headView.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SelectedTopicActivity.class);
                startActivity(intent);
            }
        });
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        mainActivity = (MainActivity) getActivity();

        topicAdapter = new CofListAdapter(context, topicList);

        topicAdapter.b(headView);
        topicAdapter.b(true);
        mRecyclerView.setAdapter(topicAdapter);

        // 精选话题
        // 添加分割线
        DividerItemDecoration decoration = new DividerItemDecoration(context, 0);
        decoration.setColor(ContextCompat.getColor(context, R.color.transparent));
        // Transparent 10-unit decorations space out the cards in the horizontal hot-topic strip.
        decoration.setItemSize(10);
        horizontalList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        horizontalList.addItemDecoration(decoration);
        //加载适配器
        ArrayList<TopicBean> hotTopics = new ArrayList<>();
        hotTopicAdapter = new TopicBeanAdapter(context, hotTopics);
        horizontalList.setAdapter(hotTopicAdapter);

        horizontalList.addOnItemTouchListener(new com.chad.library.a.a.c.a_2() {

            @Override
            public void e(com.chad.library.a.a.b_2 adapter, View view, int position) {
                TopicBeanAdapter mAdapter = (TopicBeanAdapter) adapter;
                Intent intent = new Intent(TopicFragment.this.context, TopicActivity.class);
                // The id is turned into a String by concatenation because TopicActivity is given
                // topicId as a string extra.
                intent.putExtra("topicId",mAdapter.b(position).getId() + "");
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
        com.c.a.a_2.b("https://api.app.example/api/1.0/cof/getList")
                .a(this)
                .a("userId", UserSession.userId)
                .a("token", UserSession.token)
                .a("page", page)
                .a("topicFr")
                .a(com.c.a.b.e.FIRST_CACHE_THEN_REQUEST)
                .a(new JsonCallback<BaseEntity<TopicListEntity>>(context) {
                    @Override
                    public void a(BaseEntity<TopicListEntity> topicListEntityBaseEntity, Call call, Response response) {
                        // The indicators are cleared before parsing, so they stop even if the data
                        // below turns out to be bad.
                        stopRefreshing();
                        // The server's current page is parsed from a string; a non-numeric value
                        // throws NumberFormatException here.
                        page = Integer.valueOf(topicListEntityBaseEntity.getData().getPageInfo().getCurrentPage());
                        nextPage = topicListEntityBaseEntity.getData().getPageInfo().getNextPage();

                        // For load-more, each incoming entity is compared by getMsgId with every
                        // element of topicAdapter.d() and passed to topicAdapter.a only if none
                        // matches. For example, incoming ids 3 and 4 against existing 1, 2 and 3
                        // add only 4.
                        if (loadMore) {
                            for (int i = 0; i < topicListEntityBaseEntity.getData().getEntities().size(); i++) {
                                duplicateFound = false;
                                for (int j = 0; j < topicAdapter.d().size(); j++) {
                                    if (topicListEntityBaseEntity.getData().getEntities().get(i).getMsgId() ==
                                            topicAdapter.d().get(j).getMsgId()) {
                                        duplicateFound = true;
                                    }
                                }
                                if (!duplicateFound) {
                                    topicAdapter.a(topicListEntityBaseEntity.getData().getEntities().get(i));
                                }
                            }
                            topicAdapter.notifyDataSetChanged();
                        } else {
                            // A refresh hands the whole page to the adapter in one call, without
                            // the duplicate check.
                            topicAdapter.a(topicListEntityBaseEntity.getData().getEntities());
                        }
                    }

                    @Override
                    public void a(BaseEntity<TopicListEntity> topicListEntityBaseEntity, Call call) {
                        // 缓存数据只在第一次回调时按成功数据处理
                        if (!topicRetried) {
                            topicRetried = true;
                            // The data is forwarded with a null Response; the three-argument
                            // handler never reads the response, so this is harmless.
                            a(topicListEntityBaseEntity, call, null);
                        }
                    }

                    @Override
                    public void a(Call call, Response response, Exception e) {
                        // The message of the exception returned by handleException is both logged
                        // and shown as a toast; the hot-topic request below only logs it.
                        e = CommonUtils.handleException(e, TopicFragment.this.context);
                        Log.e(TopicFragment.this.tag, e.getMessage());
                        TopicFragment.this.showToast(e.getMessage());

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
        com.c.a.a_2.b("https://api.app.example/api/1.0/cof/getHotTopic")
                .a(this)
                .a("userId", UserSession.userId)
                .a("token", UserSession.token)
                .a("hotTop")
                .a(com.c.a.b.e.FIRST_CACHE_THEN_REQUEST)
                .a(new JsonCallback<BaseEntity<HotTopicEntity>>(context) {
                    @Override
                    public void a(BaseEntity<HotTopicEntity> hotTopicEntityBaseEntity, Call call, Response response) {
                        // The hot-topic list is handed to the adapter before the indicators are
                        // cleared.
                        hotTopicAdapter.a(hotTopicEntityBaseEntity.getData().getHotTopics());
                        stopRefreshing();
                    }

                    @Override
                    public void a(BaseEntity<HotTopicEntity> hotTopicEntityBaseEntity, Call call) {
                        if (hotTopicRetried) {
                            hotTopicRetried = true;
                            a(hotTopicEntityBaseEntity, call, null);
                        }
                    }

                    @Override
                    public void a(Call call, Response response, Exception e) {
                        e = CommonUtils.handleException(e, TopicFragment.this.context);
                        Log.e(TopicFragment.this.tag, e.getMessage());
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
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("status", 1012);
                    startActivityForResult(intent, 1990);
                    return;
                }

                // Logged-in users go straight to PublishActivity with the same empty topic extras
                // that LoginActivity uses for status 1012.
                Intent intent = new Intent(context, PublishActivity.class);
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
            // The footer view is handed to topicAdapter.c only when topicAdapter.e() returns 0;
            // the list then scrolls to its last position and redraws.
            if (topicAdapter.e() == 0) {
                topicAdapter.c(loadMoreFootView);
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

}

/*
 * Shows a topic page: a header with the topic's cover, title, intro and participant count, above a
 * list of posts that can be sorted newest-first (sort "0") or by recent hot comments (sort "1").
 * loadTopic fetches one page for a sort. A full refresh replaces the adapter data and caches it
 * per sort in newEntities or hotEntities, while a load-more appends to it. The header's radio
 * group switches sortType and either fetches or reuses the cache, and e_ and f_ drive refresh and
 * paging through the shared page and nextPage fields. Post rows report avatar, item, like and more
 * clicks back here, which open other screens, send a like or show a report menu.
 */
package com.selrerio.weilan.activity.navigation.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.activity.currency.PublishActivity;
import com.selrerio.weilan.adapter.TopicAdapter2;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.activity.ReportActivity;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CofListEntity;
import com.selrerio.weilan.entity.ContentLikeEntity;
import com.selrerio.weilan.entity.TopicEntity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.HeaderView;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

// 话题动态列表
public class TopicActivity extends BaseActivity
        implements PopupMenu.OnMenuItemClickListener, com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener, BaseActivity.ActivityCallback, TopicAdapter2.TopicClickListener {
    /**
     * Read from the launching intent's "topicId" extra, sent with every topic request and passed
     * on to the publish screen.
     */
    private String topicId;
    private String topicTitle;
    /**
     * Page number sent with the next request: onSuccess overwrites it with the server's
     * currentPage for the selected sort, e_ resets it to 1, and f_ increments it before a load-more.
     */
    private int page = 1;
    /**
     * Next page reported by the server. f_ treats 0 as meaning there is no further page, and e_
     * resets it to 0 before a refresh.
     */
    private int nextPage = 0;

    TopicAdapter2 adapter;
    private View footView;

    private ImageView backgroundView;

    private TextView titleView;
    TextView introView;
    private TextView partakeCountView;

    /**
     * 0 while the newest tab is selected and 1 for the hot tab; e_ and f_ turn it into the sort
     * string "0" or "1".
     */
    private int sortType = 0;

    /**
     * While true, selecting the newest tab fetches from the server. A successful refresh for sort
     * "0" sets it to false, so later selections reuse newEntities without a request. hotLoaded
     * does the same for sort "1" and hotEntities.
     */
    private boolean newLoaded = true;
    private boolean hotLoaded = true;

    // 各排序方式缓存列表对应的分页状态
    private int newPage = 1;
    private int newNextPage = 0;
    private int hotPage = 1;
    private int hotNextPage = 0;

    private List<CofListEntity> newEntities = new ArrayList<>();//最新的列表数据
    private List<CofListEntity> hotEntities = new ArrayList<>();//近期热评的列表数据
    private View emptyView;

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        ButterKnife.bind(this);
        setupSwipeLayout();
        setActivityCallback(this);
        /*
         * 设置mRecyclerView
         */
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The divider color is transparent, so rows are separated without a visible line.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        itemDecoration.setColor(ContextCompat.getColor(context, R.color.transparent));
        itemDecoration.setItemSize(1.0F);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Inflated with no parent. f_ adds it as the adapter footer once there is no further page.
        footView = LayoutInflater.from(context).inflate(R.layout.item_load_footview, null);
        //添加Toolbar
        initToolbar(mToolbar, "话题");

        // Without a topicId the activity shows an error toast and finishes.
        topicId = getIntent().getStringExtra("topicId");
        if (TextUtils.isEmpty(topicId)) {
            showToast("参数错误");
            finish();
            return;
        }

        // Inflated against the list's parent for its layout params but not attached. The load
        // callbacks set it as the adapter's empty view when the data list is null or empty.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);

        /*
         * 添加头布局内容
         */
        View headView = getLayoutInflater().inflate(R.layout.head_topic_details_layout, null);
        backgroundView = (ImageView) headView.findViewById(R.id.background);
        titleView = (TextView) headView.findViewById(R.id.title);
        introView = (TextView) headView.findViewById(R.id.intro);
        partakeCountView = (TextView) headView.findViewById(R.id.partake_count);
        RadioGroup mRadioGroup = (RadioGroup) headView.findViewById(R.id.mRadioGroup);
        RadioButton newButton = (RadioButton) headView.findViewById(R.id.newButton);
        // Checked before the listener below is attached, so this does not trigger a load.
        newButton.setChecked(true);

        // Switching tabs sets sortType, then sends a request if that sort has not yet had a
        // successful refresh; otherwise it shows the cached list without a request.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.newButton) {
                    hotPage = page;
                    hotNextPage = nextPage;
                    sortType = 0;
                    if (newLoaded) {
                        page = 1;
                        nextPage = 0;
                        loadTopic(false, "0");
                    }else {
                        page = newPage;
                        nextPage = newNextPage;
                        adapter.setNewData(newEntities);
                    }
                } else {
                    newPage = page;
                    newNextPage = nextPage;
                    sortType = 1;
                    if (hotLoaded) {
                        page = 1;
                        nextPage = 0;
                        loadTopic(false, "1");
                    }else {
                        page = hotPage;
                        nextPage = hotNextPage;
                        adapter.setNewData(hotEntities);
                    }
                }
            }
        });

        // Starts empty. The topic header is added as an adapter header view, so it scrolls with
        // the posts.
        adapter = new TopicAdapter2(context, new ArrayList<CofListEntity>());
        adapter.setOnTopicClickListener(this);
        adapter.addHeaderView(headView);
        mRecyclerView.setAdapter(adapter);
        // onCreate sends no request itself, so the first list depends on the refresh started here.
        swipeToLoadLayout.setRefreshing(true);
    }


    /**
     * Sends one page request for sort "0" or "1" with the session user and token, topicId and the
     * current page. On success, a load-more appends the page. Otherwise the page replaces the
     * list, is cached for that sort, and the header is refreshed from the returned topic. Both
     * success and error stop the swipe indicators and show the empty view when no data remains.
     */
    private void loadTopic(final boolean loadMore, final String sort) {
        Log.e("currentType", "......"+sortType);
        OkGo.<BaseEntity<TopicEntity>>post("https://api.app.example/api/2.0/cof/getTopic")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("topicId", topicId)
                .params("sortType", sort)
                .params("page", page)
                .execute(new ActivityJsonCallback<BaseEntity<TopicEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<TopicEntity> entity, Call call, Response response) {
                        // Integer.valueOf throws NumberFormatException if currentPage is not a
                        // numeric string.
                        int currentPage = Integer.valueOf(entity.getData().getPageInfo().getCurrentPage());
                        int next = entity.getData().getPageInfo().getNextPage();
                        // 请求的排序方式是否仍为当前选中的标签
                        boolean selected = sort.equals(sortType == 0 ? "0" : "1");
                        if (selected) {
                            page = currentPage;
                            nextPage = next;
                        }
                        if (loadMore) {//上拉加载
                            if (selected) {
                                adapter.addData(entity.getData().getEntities());
                                adapter.loadMoreComplete();
                            }else if ("0".equals(sort)) {
                                newEntities.addAll(entity.getData().getEntities());
                                newNextPage = next;
                            }else {
                                hotEntities.addAll(entity.getData().getEntities());
                                hotNextPage = next;
                            }
                        }else {//刷新数据
                            // 按请求的排序方式保存对应列表
                            if ("0".equals(sort)) {
                                newEntities = entity.getData().getEntities();
                                newLoaded = false;
                                newPage = currentPage;
                                newNextPage = next;
                            }else {
                                hotEntities = entity.getData().getEntities();
                                hotLoaded = false;
                                hotPage = currentPage;
                                hotNextPage = next;
                            }

                            topicTitle = entity.getData().getTopic().getTitle();
                            titleView.setText("#"+topicTitle+"#");
                            partakeCountView.setText(entity.getData().getTopic().getCommentNum() + "人参与");
                            ImageLoader.loadImage(entity.getData().getTopic().getCover(), R.color.gray, backgroundView);
                            if (selected) {
                                adapter.setNewData(entity.getData().getEntities());
                            }
                            String intro = entity.getData().getTopic().getIntro();
                            // An empty intro leaves the previous text in place.
                            if (!TextUtils.isEmpty(intro)) {
                                introView.setText(intro);
                            }
                        }

                        // Checked after either branch, so an empty first page or an append that
                        // leaves no data both show the empty view.
                        if (adapter.getData() == null || adapter.getData().size() == 0) {
                            adapter.setEmptyView(emptyView);
                        }
                        stopRefreshing();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors are only logged here, not shown to the user, unlike the like
                        // request.
                        Exception e1 = ErrorUtils.handleException(e, TopicActivity.this.context);
                        Log.e(TopicActivity.this.TAG, e1.getMessage());
                        stopRefreshing();
                        if (adapter.getData() == null || adapter.getData().size() == 0) {
                            adapter.setEmptyView(emptyView);
                        }
                    }
                });
    }

    private void setupSwipeLayout() {
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    /**
     * Checks swipeToLoadLayout.isLoadingMore() and isRefreshing() separately and clears load-more
     * and refreshing respectively, so one call serves both refresh and load-more completions.
     */
    private void stopRefreshing() {
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 for the selected sort, and nextPage stays 0 until the
        // response arrives.
        page = 1;
        nextPage = 0;
        loadTopic(false, sortType == 0 ? "0" : "1");
    }

    @Override
    public void onLoadMore() {
        // Zero means the last response had no next page, or that no response has arrived since a
        // refresh. Example: the server returns nextPage 0, so the next pull-up calls loadMoreEnd
        // and adds footView only if no footer exists yet. It then scrolls to the last position so
        // the footer is visible and stops the indicators.
        if (nextPage == 0) {


            adapter.loadMoreEnd();
            if (adapter.getFooterLayoutCount() == 0) {
                adapter.addFooterView(footView);
                mRecyclerView.scrollToPosition(adapter.getItemCount()-1);
                adapter.notifyDataSetChanged();
            }
            stopRefreshing();
        } else {
            // Incremented before requesting; the response's currentPage then replaces this value.
            page++;
            loadTopic(true, sortType == 0 ? "0" : "1");
        }
    }

    @Override
    public void onStateChanged(boolean loaded) {

    }

    //处理用户头像的点击
    @Override
    public void onUserIconClick(CofListEntity entity) {
        Intent intent = new Intent(context, UserDetail2Activity.class);
        // Prefixing "" turns the user id into a String extra.
        intent.putExtra("userId", "" + entity.getUser().getUserId());
        startActivity(intent);
    }

    //处理内容项的点击
    @Override
    public void onItemClick(CofListEntity entity) {
        Intent intent = new Intent(context, TopicDetailsActivity.class);
        intent.putExtra("msgId", entity.getMsgId());
        startActivity(intent);
    }

    //处理点赞按钮的点击事件
    @Override
    public void onLikeClick(final CofListEntity entity) {
        // Needs both userId and token; otherwise the login dialog opens and no request is sent.
        if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
            initLoginDialog();
            loginDialog.show();
            return;
        }
        // The success handler marks likedEntity, the row captured here, as liked. Its own entity
        // parameter is the response, not the row.
        this.selectedEntity = entity;
        final CofListEntity likedEntity = entity;
        OkGo.<BaseEntity<ContentLikeEntity>>post("https://api.app.example/api/2.0/bbs/addContentLike")
                .tag(this)
                .readTimeOut(5000L)
                .params("userId",UserSession.userId)
                .params("token",UserSession.token)
                .params("articleId",entity.getMsgId())
                .params("type",3)
                .execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<ContentLikeEntity> entity, Call call, Response response) {
                        // Only status code "200" marks the row liked and shows a toast; any other
                        // code is ignored silently.
                        if ("200".equals(entity.getStatus().getCode())) {
                            TopicActivity.this.showToast("点赞成功");
                            adapter.markLiked(likedEntity,true);
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception e1 = ErrorUtils.handleException(e,TopicActivity.this.context);
                        TopicActivity.this.handleError(e1);
                    }
                });
    }

    //处理点击举报按钮的事件
    private CofListEntity selectedEntity;
    @Override
    public void onMoreClick(CofListEntity entity, View view) {
        // Remembered so the report page, opened later from the menu callback, knows which post to
        // report.
        this.selectedEntity = entity;
        // A new menu is built for each click and kept in popupMenu, so onMenuItemClick can dismiss
        // it.
        popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu1, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }
    private PopupMenu popupMenu;
    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        switch (menuitem.getItemId()) {
            case R.id.menu_report://点击了举报按钮
                openReportPage();
                break;
        }
        // The menu is dismissed and the click consumed for every item, including ones not matched
        // above.
        popupMenu.dismiss();
        return true;
    }
    /*
     * 打开举报页面
     */
    private void openReportPage() {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("secondtype", "3");
        intent.putExtra("type", "1");
        // The post id is passed as a String. selectedEntity is the row whose like or more button
        // was last pressed.
        intent.putExtra("id", ""+selectedEntity.getMsgId());
        startActivity(intent);
    }

    /*
     * 加入右上角的发布按钮
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                //判断用户有没有登录
                if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
                    // The login dialog is built first, then shown.
                    initLoginDialog();
                    loginDialog.show();
                } else {
                    Intent intent = new Intent(context, PublishActivity.class);
                    intent.putExtra("topicId", topicId);
                    // topicTitle is set only by a successful refresh, so it is null if publishing
                    // is opened before one.
                    intent.putExtra("topicTitle",topicTitle);
                    startActivity(intent);
                }
                break;
            default:
                // Items other than the add action go to BaseActivity.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}

/*
 * Profile page for another user: a collapsing header with a blurred avatar backdrop, avatar, car
 * picture, level and nickname above a paged list of that user's published posts. userId comes from
 * the launching intent, or from a new intent, which re-runs initData. initData loads the profile,
 * sizes the header and posts an autoRefresh to the LoadMoreHelper, which has this activity
 * registered as its listener and callback. onRefresh resets paging and loads page 1; onLoadMore
 * requests the next page while the server reports a nonzero next page. The app bar offset drives a
 * cross-fade between the toolbar overlay and the header.
 */
package com.selrerio.weilan.circle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.selrerio.weilan.R;
import com.selrerio.weilan.WeiLanApplication;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.adapter.PostCollectAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.OtherUserEntity;
import com.selrerio.weilan.entity.SelectedEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.DensityUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.CircleImageView;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;
import qiu.niorgai.StatusBarCompat;

public class UserDetail2Activity extends BaseStepActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener,
        BaseActivity.ActivityCallback, PostCollectAdapter.OnPostItemListener, LoadMoreListener, LoadMoreHelper.LoadMoreCallback {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.backdrop)
    ImageView backdrop;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.iv_carpic)
    CircleImageView ivCarpic;
    @BindView(R.id.layout_alpha)
    RelativeLayout layoutAlpha;
    @BindView(R.id.relative_Layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private View emptyView;
    private PostCollectAdapter userAdapter;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Holds the last posts response. The delayed runnables read this field when they run, not the
     * response that scheduled them.
     */
    private BaseEntity<BasePageEntity<SelectedEntity>> userPublishedEntity;
    private String userId;
    /**
     * Header height after initData resizes it, used as the scale for the scroll fade.
     */
    private int backdropHeight;
    private Handler handler = new Handler();
    /**
     * The page being requested; after each 200 response it is overwritten with the server's
     * currentPage.
     */
    protected int pageNo = 1;
    /**
     * The server's next page number; 0 makes onLoadMore end loading instead of sending a request.
     */
    protected int nextPage = 0;
    // 缓存数据只处理一次
    protected boolean loading = false;

    @Override
    protected void initData() {
        loadUserInfo();
        ViewGroup.LayoutParams lp = relativeLayout.getLayoutParams();
        // The header height comes from DensityUtils and the backdrop uses the header-height
        // helper. backdropHeight is read back from the params just set.
        lp.height = DensityUtils.calculateHeight(context, 1.0F, 2);
        relativeLayout.setLayoutParams(lp);
        ViewGroup.LayoutParams lp1 = backdrop.getLayoutParams();
        lp1.height = DensityUtils.getHeaderHeight(context);
        backdrop.setLayoutParams(lp1);
        backdropHeight = relativeLayout.getLayoutParams().height;
        // Posting delays autoRefresh to a later turn of the message queue; loadMoreHelper, created
        // in initView, must exist by then.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadMoreHelper.autoRefresh();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the shown user and reloads the header and the post list.
        userId = intent.getStringExtra("userId");
        initData();
    }

    @Override
    protected void initView() {
        setActivityCallback(this);
        toolbarTitle.setText("用户主页");
        // Inflated with the RecyclerView's parent for layout params but not attached; the adapter
        // shows it when the list is empty.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mSwipeRefreshLayout.setColorSchemeColors(Color.BLACK);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, 1);
        divider.setColor(ContextCompat.getColor(context, R.color.grey_200));
        divider.setItemSize(1);
        mRecyclerView.addItemDecoration(divider);
        appbar.addOnOffsetChangedListener(this);
        userAdapter = new PostCollectAdapter(new ArrayList<SelectedEntity>());
        userAdapter.setOnPostItemListener(this);
        mRecyclerView.setAdapter(userAdapter);
        // The casts pick the listener and callback interfaces this activity implements for the
        // helper's two setters.
        loadMoreHelper = new LoadMoreHelper(mSwipeRefreshLayout);
        loadMoreHelper.setLoadMoreListener((LoadMoreListener) this);
        loadMoreHelper.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        // Reads userId and makes the status bar translucent as a side effect of the base class
        // asking for the layout.
        userId = getIntent().getStringExtra("userId");
        StatusBarCompat.translucentStatusBar(this);
        return R.layout.activity_userdetail2;
    }

    private void loadUserInfo() {
        // Tagged with this activity; read timeout is 5000 ms and no cache mode is set.
        OkGo.post("https://api.example/api/2.0/user/getOtherUserInfo")
                .tag(this)
                .readTimeOut(5000L)
                .params("userId", userId)
                .execute(new ActivityJsonCallback<BaseEntity<OtherUserEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<OtherUserEntity> entity, Call call, Response response) {
                        // Only a "200" code updates the header; other codes, and errors (onError
                        // is empty), leave it as it was.
                        if ("200".equals(entity.getStatus().getCode())) {
                            loadBackdrop(entity.getData().getUser().getHeadPic());
                            ImageLoader.loadImage(entity.getData().getUser().getHeadPic(), R.drawable.pic_head_default, ivUser);
                            // The car picture view is hidden for an empty URL, but loadImage is
                            // still called for it.
                            if (TextUtils.isEmpty(entity.getData().getUser().getCarPic())) {
                                ivCarpic.setVisibility(View.GONE);
                            } else {
                                ivCarpic.setVisibility(View.VISIBLE);
                            }
                            ImageLoader.loadImage(entity.getData().getUser().getCarPic(), R.color.line, ivCarpic);
                            // Concatenating with "" turns the level into a String, so setText
                            // treats it as text rather than as a resource id.
                            tvRank.setText(entity.getData().getUser().getLv() + "");
                            tvUsername.setText(entity.getData().getUser().getNickName());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }

                    public void loadBackdrop(String url) {
                        // Blurs the avatar with radius 25 into the backdrop, with gray as
                        // placeholder and error. Glide is bound to the application instance, not
                        // to this activity's lifecycle.
                        Glide.with(WeiLanApplication.getInstance()).load(url).placeholder(R.color.gray).error(R.color.gray)
                                .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(UserDetail2Activity.this.context, 25)).into(backdrop);
                    }
                });
    }

    @Override
    public void onStateChanged(boolean isLoading) {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            layoutAlpha.setAlpha(0);
            relativeLayout.setAlpha(1);
        } else {
            if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                layoutAlpha.setAlpha(1);
                relativeLayout.setAlpha(0);
            } else {
                layoutAlpha.setAlpha(1 - (float) Math.abs(mRecyclerView.getTop() - backdropHeight * 2 / 3) / (float) backdropHeight);
                relativeLayout.setAlpha((float) Math.abs(mRecyclerView.getTop() - backdropHeight * 2 / 3) / (float) backdropHeight);
            }
        }
    }

    @Override
    public void onUserClick(SelectedEntity item) {
        // Opens another instance of this page for the post's author, passing the id as a String.
        Intent intent = new Intent(context, UserDetail2Activity.class);
        intent.putExtra("userId", "" + item.getUser().getUserId());
        startActivity(intent);
    }

    @Override
    public void onPostClick(SelectedEntity item) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("carBbsId", "" + item.getCarBbsId());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("carName", item.getCarBrandName());
        // The first picture is passed only when the post has at least one.
        if (item.getPicList() != null && item.getPicList().size() != 0) {
            intent.putExtra("pic", item.getPicList().get(0));
        }
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // Otherwise pageNo is increased before the request; onError takes it back down if the
        // request fails.
        if (nextPage == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            pageNo++;
            loadPublished(true);
        }
    }

    @Override
    public void onRefresh() {
        // Starting from page 1 with isLoadMore false makes the result replace the adapter's data
        // rather than append to it.
        pageNo = 1;
        nextPage = 0;
        loadPublished(false);
    }

    private void loadPublished(final boolean isLoadMore) {
        // Cache key is per user and page, e.g. user 42, page 3 gives "otherUser1_42_3", so each
        // page has its own cached copy.
        OkGo.post("https://api.example/api/2.0/user/getUserPublished")
                .tag(this)
                .params("page", pageNo)
                .params("userId", userId)
                .params("type", 1)
                .cacheKey("otherUser1_" + userId + "_" + pageNo)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<SelectedEntity>>>(context) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception error = ErrorUtils.handleException(e, UserDetail2Activity.this.context);
                        Log.e(UserDetail2Activity.this.TAG, error.getMessage());
                        // Rolling pageNo back makes the next load-more request the same page
                        // again.
                        if (isLoadMore) {
                            pageNo--;
                        }
                        // With no posts shown, the empty view appears and load-more ends;
                        // otherwise only the refresh indicator is stopped.
                        if (userAdapter.getData() == null || userAdapter.getData().size() == 0) {
                            userAdapter.setEmptyView(emptyView);
                            loadMoreHelper.loadMoreEnd();
                        } else {
                            loadMoreHelper.refreshComplete();
                        }
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<BasePageEntity<SelectedEntity>> entity, Call call) {
                        if (!loading) {
                            loading = true;
                            // Passes the cached page to onSuccess with a null Response.
                            onSuccess(entity, call, null);
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<SelectedEntity>> entity, Call call, Response response) {
                        userPublishedEntity = entity;
                        if ("200".equals(userPublishedEntity.getStatus().getCode())) {
                            // Integer.valueOf throws NumberFormatException if currentPage is not
                            // numeric.
                            pageNo = Integer.valueOf(userPublishedEntity.getData().getPageInfo().getCurrentPage());
                            nextPage = userPublishedEntity.getData().getPageInfo().getNextPage();
                            if (userPublishedEntity.getData().getEntities() != null && userPublishedEntity.getData().getEntities().size() > 0) {
                                // Posts are appended (load-more) or replace the list (refresh)
                                // after a 100 ms delay on the main-thread handler.
                                if (isLoadMore) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            userAdapter.addData(userPublishedEntity.getData().getEntities());
                                            loadMoreHelper.loadMoreComplete(true);
                                        }
                                    }, 100);
                                } else {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            userAdapter.setNewData(userPublishedEntity.getData().getEntities());
                                            loadMoreHelper.refreshComplete();
                                        }
                                    }, 100);
                                }
                            } else {
                                // An empty entity list clears the adapter and shows the empty
                                // view, whether the request was a refresh or a load-more.
                                userAdapter.clearData();
                                userAdapter.setEmptyView(emptyView);
                                loadMoreHelper.loadMoreEnd();
                            }
                        } else {
                            // A non-200 code keeps any posts already shown and only stops the
                            // refresh indicator.
                            if (userAdapter.getData() == null || userAdapter.getData().size() == 0) {
                                userAdapter.clearData();
                                userAdapter.setEmptyView(emptyView);
                                loadMoreHelper.loadMoreEnd();
                            } else {
                                loadMoreHelper.refreshComplete();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}

/*
 * Shows a feed of recommended posts in a swipe-to-refresh list whose header holds a rotating
 * banner of top recommendations, with its own title and indicator dots. lazyLoad builds the list,
 * header, adapter and LoadMoreHelper, then posts an automatic refresh. onRefresh and onLoadMore
 * come from the loading interfaces this class implements and registers with that helper. They
 * drive the two requests, which share page, nextPage and the loaded flags with their callbacks.
 * Each request can show cached data before the network result, and post results reach the adapter
 * 100 ms later through a Handler.
 */
package com.selrerio.weilan.circle.fragment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.adapter.RecommendAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.RecommendEntity;
import com.selrerio.weilan.entity.RecommendTopEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.DensityUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as both the load-more listener and the callback of its own LoadMoreHelper, so the helper's
 * refresh and load-more events arrive in onRefresh and onLoadMore.
 */
public class RecommendPostFragment extends BaseFragment implements LoadMoreListener, LoadMoreHelper.LoadMoreCallback {

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;
    /**
     * Banner header added to the adapter; it is hidden when the top request returns no entries.
     */
    private View headerView;
    protected ConvenientBanner banner;
    protected TextView titleText;
    private LinearLayout indicatorLayout;
    /**
     * Read once in lazyLoad and used as the background of every indicator dot.
     */
    private int transparentColor;

    /**
     * Its LayoutParams are reused by each banner page, which sets their height.
     */
    protected RelativeLayout bannerContainer;


    protected RecommendAdapter adapter;
    protected List<RecommendEntity> recommendEntities;

    /**
     * Page shown last: set to 1 on refresh, raised by onLoadMore, overwritten by the server's
     * current page on success, and lowered again when a load-more fails.
     */
    protected int page = 1;
    /**
     * Next page reported by the server; 0 (the refresh value) makes onLoadMore end loading instead
     * of requesting.
     */
    protected int nextPage = 0;
    /**
     * Created with the fragment, on the thread that builds it, and used to delay adapter updates
     * by 100 ms.
     */
    private Handler handler = new Handler();

    private LoadMoreHelper loadMoreHelper;

    /**
     * Replaced by each top result; the banner listeners read it when an event fires, not when they
     * are set.
     */
    private List<RecommendTopEntity> topEntities;

    /**
     * Latest successful post response; the delayed runnables read this field when they run rather
     * than the response they were posted for.
     */
    private BaseEntity<BasePageEntity<RecommendEntity>> pagedResponse;

    private View emptyView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Builds every view and helper and then starts the first load, so it must run after
     * ButterKnife has bound the views in onCreateView.
     */
    @Override
    public void lazyLoad() {

        transparentColor = getResources().getColor(R.color.transparent);
        swipeToLoadLayout.setColorSchemeColors(Color.BLACK);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // 添加分隔线
        DividerItemDecoration decoration = new DividerItemDecoration(activity, 1);
        decoration.setColor(ContextCompat.getColor(activity, R.color.grey_200));
        decoration.setItemSize(1.0F);
        mRecyclerView.addItemDecoration(decoration);

        // The header is inflated with no parent; the adapter becomes its container through
        // addHeaderView.
        headerView = LayoutInflater.from(activity).inflate(R.layout.head_banner, null);
        banner = (ConvenientBanner) headerView.findViewById(R.id.banner);
        bannerContainer = (RelativeLayout) headerView.findViewById(R.id.linearLayout);
        titleText = (TextView) headerView.findViewById(R.id.title);
        indicatorLayout = (LinearLayout) headerView.findViewById(R.id.layout_banner_poiont);

        // Wraps the refresh layout and gets this fragment as both listener and callback, so its
        // events come back to onRefresh and onLoadMore.
        loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
        loadMoreHelper.setLoadMoreListener(this);
        loadMoreHelper.setLoadMoreCallback(this);

        recommendEntities = new ArrayList<>();

        // The adapter is given the same list object that recommendEntities refers to.
        adapter = new RecommendAdapter(recommendEntities);

        // Inflated against the list's parent with attachToRoot false, so layout params are
        // resolved without attaching it; it is only shown when loading posts fails.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);

        adapter.addHeaderView(headerView);

        mRecyclerView.setAdapter(adapter);


        adapter.setOnRecommendClickListener(new RecommendAdapter.OnRecommendClickListener() {
            @Override
            public void onUserClick(RecommendEntity entity, int position) {

                // Only item view types 1, 2 and 3 open a screen; clicks on other types do nothing.
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == 1 || itemViewType == 2 || itemViewType == 3) {
                    Intent intent = new Intent(activity, UserDetail2Activity.class);
                    // The id is passed as a String by concatenation, so the receiving screen must
                    // read a String extra.
                    intent.putExtra("userId", "" + entity.getUser().getUserId());
                    startActivity(intent);

                }

            }

            @Override
            public void onItemClick2(RecommendEntity entity, int position) {
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == 1 || itemViewType == 2 || itemViewType == 3) {
                    // The adapter position counts the banner header, the item list does not
                    Intent intent = new Intent(activity, PostDetailActivity.class);
                    intent.putExtra("carBbsId", "" + adapter.getItem(position - 1).getCarBbsId());
                    intent.putExtra("title", adapter.getItem(position - 1).getTitle());
                    intent.putExtra("carName", adapter.getItem(position - 1).getCarBrandName());
                    // The first picture is passed only when the post has a non-empty picture list.
                    if (adapter.getItem(position - 1).getPicList() != null && adapter.getItem(position - 1).getPicList().size() != 0) {
                        intent.putExtra("pic", adapter.getItem(position - 1).getPicList().get(0));
                    }
                    startActivity(intent);
                }
            }

        });

        // Posting defers the refresh until the refresh layout has been through a layout pass, so
        // the first load begins once the view is on screen.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                loadMoreHelper.autoRefresh();
            }
        });
    }

    /**
     * Requests the banner entries, tagged with this fragment and cached under a fixed key so a
     * cached copy can be shown before the network reply.
     */
    protected void loadTopRecommends() {

        ((com.lzy.okgo.request.GetRequest) OkGo.get("https://m.app.example/api/2.0/bbs/getTopRecommends")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("getTopRecommended"))
                .execute(new ActivityJsonCallback<BaseEntity<List<RecommendTopEntity>>>(activity) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The exception is mapped to a user-facing one before its message is
                        // shown; the banner keeps whatever it showed before.
                        e = ErrorUtils.handleException(e, RecommendPostFragment.this.activity);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<List<RecommendTopEntity>> listBaseEntity, Call call) {
                        // Cached data is shown only once, before the first network result
                        if (!topLoaded) {
                            onSuccess(listBaseEntity, call, null);
                            topLoaded = true;
                        }

                    }

                    @Override
                    public void onSuccess(BaseEntity<List<RecommendTopEntity>> listBaseEntity, Call call, Response response) {
                        // Replaced even when empty or null, which then hides the header below.
                        topEntities = listBaseEntity.getData();

                        if (topEntities != null && topEntities.size() > 0) {

                            headerView.setVisibility(View.VISIBLE);
                            // Dots are drawn with the first selected before the pages are set,
                            // matching the first title set below.
                            updateIndicators(0);

                            banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<TopBannerHolder>() {
                                @Override
                                public TopBannerHolder createHolder() {
                                    return new TopBannerHolder();
                                }
                            }, topEntities)

                                    .setPointViewVisible(false)
                                    .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        }

                                        @Override
                                        public void onPageSelected(int position) {
                                            // Positions outside the current list are ignored, so
                                            // the title and dots change only for real entries.
                                            if (position <= topEntities.size() - 1 && position >= 0) {
                                                titleText.setText(topEntities.get(position).getTitle());
                                                updateIndicators(position);
                                            }
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int state) {

                                        }
                                    })
                                    .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // Only entries of type 1 open a post, using the
                                            // article id as the post id; other types ignore the
                                            // click.
                                            RecommendTopEntity entity = topEntities.get(position);
                                            if (entity.getType() == 1) {
                                                Intent intent = new Intent(RecommendPostFragment.this.activity, PostDetailActivity.class);
                                                intent.putExtra("carBbsId", "" + entity.getArticleId());
                                                intent.putExtra("title", "");
                                                intent.putExtra("carName", "");
                                                RecommendPostFragment.this.activity.startActivity(intent);
                                            }
                                        }
                                    });
                        } else {
                            headerView.setVisibility(View.GONE);
                        }

                        if (topEntities != null && topEntities.size() > 0) {
                            titleText.setText(topEntities.get(0).getTitle());
                        }

                        // Auto-turning every 3000 ms starts only with two or more entries; a
                        // single entry stays still.
                        if (topEntities != null && topEntities.size() > 1) {
                            if (topEntities != null && topEntities.size() > 1) {
                                banner.startTurning(3000L);
                            }
                        }
                    }
                });

    }

    /**
     * Rebuilds every dot on each call: for 4 entries and selected 2 it adds four ImageViews, the
     * third using the focused drawable, each with 5 dp padding left and right.
     */
    private void updateIndicators(int selected) {
        indicatorLayout.removeAllViews();
        // Any exception while building, such as a null list or missing activity, is printed and
        // leaves the dots built so far in place.
        try {
            for (int i = 0; i < topEntities.size(); i++) {
                ImageView view = new ImageView(getActivity());
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setPadding(DensityUtils.dp2px(getActivity(), 5.0F), 0,
                        DensityUtils.dp2px(getActivity(), 5.0F), 0);
                view.setBackgroundColor(transparentColor);
                if (selected == i) {
                    view.setImageResource(R.drawable.ic_page_indicator_focused);

                } else {
                    view.setImageResource(R.drawable.ic_page_indicator);
                }
                indicatorLayout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner page holder: createView makes one ImageView per page and UpdateUI loads that entry's
     * cover into it, falling back to a gray placeholder.
     */
    class TopBannerHolder implements com.bigkoo.convenientbanner.holder.Holder<RecommendTopEntity> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // getLayoutParams returns the container's own params object, so setting its height to
            // the screen width makes the container and page square.
            ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
            layoutParams.height = DensityUtils.getScreenWidth(context);
            imageView.setLayoutParams(layoutParams);

            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, RecommendTopEntity topEntity) {
            ImageLoader.loadImage(topEntity.getAdCover(), R.color.gray1, imageView);
        }
    }


    /**
     * Set only when cached banner data is first applied, so later cache results are skipped.
     */
    private boolean topLoaded;
    /**
     * Set by the first applied result, cached or network; it stops later cache results from
     * replacing the list and picks which failure path onError takes.
     */
    private boolean postsLoaded;

    /**
     * Loads page p. A refresh reads the shared cache key first, while a load-more skips the cache,
     * since that key only ever holds a refresh result.
     */
    protected void loadRecommendPosts(int p, boolean isLoadMore) {
        ((com.lzy.okgo.request.GetRequest) OkGo.get("https://m.app.example/api/2.0/bbs/getRecommendPost")
                .tag(this)
                .cacheMode(isLoadMore ? CacheMode.NO_CACHE : CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("getRecommendPosts")
                .params("page", p))
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<RecommendEntity>>>(activity) {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        e = ErrorUtils.handleException(e, RecommendPostFragment.this.activity);
                        showToast(e.getMessage());
                        // Undoes onLoadMore's increment, so after page 3 fails page is 2 and the
                        // next load-more asks for 3 again.
                        if (isLoadMore) {
                            page = p - 1;
                        }
                        // With nothing shown yet, a failure clears the list and shows the empty
                        // view; otherwise the items stay and only the refresh indicator stops.
                        if (!postsLoaded) {
                            adapter.clearItems();
                            adapter.setEmptyView(emptyView);
                            loadMoreHelper.loadFailed();
                        } else {
                            loadMoreHelper.refreshComplete();
                        }
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<BasePageEntity<RecommendEntity>> basePageEntityBaseEntity, Call call) {

                        // Cached data is shown only once, before the first network result; the
                        // cache holds page 1, so a later page shows none
                        if (!postsLoaded && !isLoadMore) {
                            onSuccess(basePageEntityBaseEntity, call, null);
                            postsLoaded = true;
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<RecommendEntity>> dataBaseEntity, Call call, Response response) {

                        // The status code is compared as the String "200"; any other code shows
                        // the empty view and reports failure to the helper.
                        if ("200".equals(dataBaseEntity.getStatus().getCode())) {
                            pagedResponse = dataBaseEntity;
                            postsLoaded = true;
                            if ((dataBaseEntity.getData().getPageInfo() != null)) {
                                // Paging follows the server: a reply with current page "2" and
                                // next page 3 sets page to 2 and nextPage to 3.
                                page = Integer.valueOf(dataBaseEntity.getData().getPageInfo().getCurrentPage());
                                nextPage = dataBaseEntity.getData().getPageInfo().getNextPage();
                            }
                            if ((dataBaseEntity.getData().getEntities() != null && dataBaseEntity.getData().getEntities().size() > 0)) {
                                if (isLoadMore) {
                                    // A load-more appends to the list and a refresh replaces it;
                                    // both run 100 ms later on the handler before telling the
                                    // helper they finished.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.addData(pagedResponse.getData().getEntities());
                                            loadMoreHelper.loadMoreComplete(true);
                                        }
                                    }, 100L);

                                } else {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.setNewData(pagedResponse.getData().getEntities());
                                            loadMoreHelper.refreshComplete();
                                        }
                                    }, 100L);
                                }
                            } else if (isLoadMore) {
                                // An empty page ends load-more. On refresh it only completes,
                                // leaving the earlier items in place.
                                loadMoreHelper.loadMoreEnd();
                            } else {
                                loadMoreHelper.refreshComplete();
                            }

                        } else {
                            adapter.setEmptyView(emptyView);
                            loadMoreHelper.loadFailed();
                        }
                    }

                });
    }

    @Override
    public void onLoadMore() {
        // nextPage stays 0 from onRefresh until a successful reply sets it, so loading more during
        // a refresh ends at once.
        if (nextPage == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            page = page + 1;
            loadRecommendPosts(page, true);
        }
    }

    @Override
    public void onRefresh() {

        // Paging resets before both requests go out, so the banner and the first page of posts
        // load together on each refresh.
        page = 1;
        nextPage = 0;

        loadTopRecommends();

        loadRecommendPosts(1, false);

    }

}

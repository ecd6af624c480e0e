/*
 * Base for recommendation feeds. It fills a banner carousel and builds one adapter list from
 * several requests chained in a fixed order. When the first page of recommended posts loads, the
 * chain runs hot topics, then recommended messages, then word-of-mouth, then the subclass's
 * loadPage(true), and each callback starts the next step. Hot topics moves on even after an error;
 * an error in the other steps stops the chain there. Subclasses share the paging fields,
 * itemOffset and the adapter, and call these loaders.
 */
package com.selrerio.weilan.circle.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.activity.navigation.chooseCar.ReputationDetailsActivity;
import com.selrerio.weilan.activity.navigation.circle.TopicDetailsActivity;
import com.selrerio.weilan.adapter.RecommendAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.HotTopicEntity;
import com.selrerio.weilan.entity.RecommendEntity;
import com.selrerio.weilan.entity.RecommendTopEntity;
import com.selrerio.weilan.entity.TopicBean;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.DensityUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.List;

import okhttp3.Call;

public abstract class RecommendBaseFragment extends BaseFragment {
    /**
     * Number of post entries placed so far. Later post pages are inserted at this index so they
     * stay ahead of the sections appended by the rest of the chain. For example, page 1 with 10
     * posts gives 10, and page 2 with 10 more is inserted at 10, giving 20.
     */
    protected int itemOffset;
    protected RecommendAdapter recommendAdapter;
    protected ConvenientBanner topBanner;
    protected TextView titleText;
    protected RelativeLayout bannerContainer;
    protected List<RecommendEntity> recommendList;
    /**
     * postPage and mouthNextPage come from the word-of-mouth page info; postCurrentPage and
     * postNextPage come from the recommended-posts page info.
     */
    protected int postPage = 1;
    protected int mouthNextPage = 0;
    protected int postCurrentPage = 1;
    protected int postNextPage = 0;

    /**
     * Makes cached banner data apply at most once for this fragment instance.
     */
    private boolean topRecommendsLoaded;

    protected void loadTopRecommends() {
        OkGo.get("https://m.service.example/api/2.0/bbs/getTopRecommends")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("getTopRecommended")
                .execute(new ActivityJsonCallback<BaseEntity<List<RecommendTopEntity>>>(activity) {

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        Exception exception = ErrorUtils.handleException(e, activity);
                        Log.e(className, exception.getMessage());
                        showToast(exception.getMessage());
                    }

                    // Only the first cached delivery is applied; network responses still pass
                    // through onSuccess and set the pages again.
                    @Override
                    public void onCacheSuccess(BaseEntity<List<RecommendTopEntity>> listBaseEntity, Call call) {
                        if (!topRecommendsLoaded) {
                            onSuccess(listBaseEntity,call,null);
                            topRecommendsLoaded = true;
                        }
                    }

                    @Override
                    public void onSuccess(final BaseEntity<List<RecommendTopEntity>> listBaseEntity, Call call, okhttp3.Response response) {
                        final List<RecommendTopEntity> banners = listBaseEntity.getData();
                        // A null or empty list leaves the banner and title unchanged.
                        if (banners != null && banners.size() > 0) {
                            topBanner.setPages(
                                    new CBViewHolderCreator<BannerViewHolder>() {
                                        @Override
                                        public BannerViewHolder createHolder() {
                                            return new BannerViewHolder();
                                        }
                                    },
                                    banners)
                                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                                    .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int i, float v, int i1) {

                                        }

                                        @Override
                                        public void onPageSelected(int i) {
                                            // The title follows the selected page, using the page
                                            // index directly into banners.
                                            titleText.setText(banners.get(i).getTitle());
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int i) {

                                        }
                                    })
                                    .setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int i) {
                                            RecommendTopEntity recommendTopEntity = banners.get(i);
                                            // Type 1 opens post details with the id as a string
                                            // and empty title and carName. Type 2 opens reputation
                                            // details. Any other type opens topic details.
                                            if (recommendTopEntity.getType() == 1) {
                                                Intent intent = new Intent(activity, PostDetailActivity.class);
                                                intent.putExtra("carBbsId", "" + recommendTopEntity.getArticleId());
                                                intent.putExtra("title", "");
                                                intent.putExtra("carName", "");
                                                activity.startActivity(intent);
                                            } else if (banners.get(i).getType() == 2) {
                                                Intent intent = new Intent(activity, ReputationDetailsActivity.class);
                                                intent.putExtra("id", recommendTopEntity.getArticleId());
                                                activity.startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(activity, TopicDetailsActivity.class);
                                                intent.putExtra("msgId", recommendTopEntity.getArticleId());
                                                activity.startActivity(intent);
                                            }
                                        }
                                    });
                        }
                        // The title starts at the first banner's title; the page listener updates
                        // it on later selections.
                        if (banners != null && banners.size() > 0)
                            titleText.setText(banners.get(0).getTitle());
                        // Pages turn every 3000 ms only with two or more banners; a single banner
                        // stays still.
                        if (banners != null && banners.size() > 1) { //设置翻页的效果，不需要可以不设置
                            if (banners != null && banners.size() > 1) {
                                topBanner.startTurning(3000);
                            }
                        }
                    }
                });
    }

    /**
     * Loads one page of recommended posts. The cache callback is empty, so only network results
     * change the list.
     */
    protected void loadRecommendPosts(final int page) {
        OkGo.get("https://m.service.example/api/2.0/bbs/getRecommendPost")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("getRecommendPost")
                .params("page", page)
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<RecommendEntity>>>(activity) {
                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        Exception exception = ErrorUtils.handleException(e, activity);
                        Log.e(className, exception.getMessage());
                        showToast(exception.getMessage());
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<BasePageEntity<RecommendEntity>> listBaseEntity, Call call) {

                    }

                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<RecommendEntity>> listBaseEntity, Call call, okhttp3.Response response) {
                        Log.e("recommend","getRecommendPost......");
                        // A non-200 status skips all list changes but still reaches the first-page
                        // check below.
                        if ("200".equals(listBaseEntity.getStatus().getCode())) {
                            if (listBaseEntity.getData().getPageInfo() != null) {
                                postCurrentPage = Integer.valueOf(listBaseEntity.getData().getPageInfo().getCurrentPage());
                                postNextPage = listBaseEntity.getData().getPageInfo().getNextPage();
                            }
                            // With no posts placed yet the page is appended; otherwise it is
                            // inserted right after the earlier posts.
                            if (itemOffset == 0) {
                                recommendAdapter.addEntities(listBaseEntity.getData().getEntities());
                            }else{
                                recommendAdapter.insertEntities(itemOffset,listBaseEntity.getData().getEntities());
                            }
                            itemOffset += listBaseEntity.getData().getEntities().size();
                            Log.e("type",postCurrentPage+"    "+postNextPage+"   "+itemOffset);
                            // When more pages exist, a kind-1 entity follows the posts: added if
                            // absent on page 1, and inserted at itemOffset on later pages.
                            if (postNextPage > 0) {
                                if (postCurrentPage == 1) {
                                    recommendAdapter.addEntityIfAbsent(new RecommendEntity(1));
                                } else {
                                    recommendAdapter.insertEntity(itemOffset, new RecommendEntity(1));
                                }
                            }
                        }
                        // Only the first page starts the chain. postCurrentPage keeps its old
                        // value when the status is not 200 or page info is missing.
                        if (postCurrentPage == 1) {
                            loadHotTopics();
                        }
                    }
                });
    }

    /**
     * Always asks for page 1 and keeps at most five entries. For example, 8 returned means the
     * first 5 are added.
     */
    protected void loadRecommendMsgs() {
        OkGo.get("https://m.service.example/api/2.0/cof/getRecommendMsg")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("getRecommendMsg")
                .params("page", 1)
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<RecommendEntity>>>(activity) {
                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        Exception exception = ErrorUtils.handleException(e, activity);
                        Log.e(className, exception.getMessage());
                        showToast(exception.getMessage());
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<BasePageEntity<RecommendEntity>> listBaseEntity, Call call) {

                    }

                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<RecommendEntity>> listBaseEntity, Call call, okhttp3.Response response) {
                        Log.e("recommend","getRecommendMsg......");
                        if ("200".equals(listBaseEntity.getStatus().getCode())) {
                            if (listBaseEntity.getData().getEntities().size() > 5) {
                                List<RecommendEntity> list = listBaseEntity.getData().getEntities().subList(0, 5);
                                recommendAdapter.addEntities(list);
                            } else {
                                recommendAdapter.addEntities(listBaseEntity.getData().getEntities());
                            }

                        }
                        // Moves on to word-of-mouth page 1 after any successful response, whatever
                        // its status code.
                        loadWordOfMouth(1);
                    }
                });
    }

    protected void loadWordOfMouth(int page) {
        OkGo.get("https://m.service.example/api/2.0/chooseCar/getRecommendWordMouth")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("getRecommendWordMouth")
                .params("page", page)
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<RecommendEntity>>>(activity) {
                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        Exception exception = ErrorUtils.handleException(e, activity);
                        Log.e(className, exception.getMessage());
                        showToast(exception.getMessage());
                    }

                    @Override
                    public void onCacheSuccess(final BaseEntity<BasePageEntity<RecommendEntity>> listBaseEntity, Call call) {

                    }

                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<RecommendEntity>> listBaseEntity, Call call, okhttp3.Response response) {
                        Log.e("recommend","getRecommendWordMouth......");
                        if ("200".equals(listBaseEntity.getStatus().getCode())) {
                            if (listBaseEntity.getData().getPageInfo() != null) {
                                postPage = Integer.valueOf(listBaseEntity.getData().getPageInfo().getCurrentPage());
                                mouthNextPage = listBaseEntity.getData().getPageInfo().getNextPage();
                            }
                            // A kind-3 entity with empty text is added once, ahead of this batch
                            // of entries.
                            recommendAdapter.addEntityIfAbsent(new RecommendEntity(3, ""));
                            recommendAdapter.addEntities(listBaseEntity.getData().getEntities());
                            // A kind-2 entity is added if absent only while the server reports a
                            // next page.
                            if (mouthNextPage > 0) {
                                recommendAdapter.addEntityIfAbsent(new RecommendEntity(2));
                            }
                        }
                        // Hands control to the subclass with init true, which ends the chain.
                        loadPage(true);
                    }
                });
    }

    /**
     * Called with true at the end of the loading chain; subclasses decide what one page load does.
     */
    public abstract void loadPage(boolean init);

    /**
     * 加载热门动态
     */
    private void loadHotTopics() {
        // Sends the session user id and token; the cache callback is empty, so only network
        // results count.
        OkGo.post("https://m.service.example/api/2.0/cof/getHotTopic")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .cacheKey("hotTop")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new ActivityJsonCallback<BaseEntity<HotTopicEntity>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<HotTopicEntity> response, Call call, okhttp3.Response response2) {
                        if ("200".equals(response.getStatus().getCode())) {
                            RecommendEntity recommendEntity;
                            // Keeps at most five topics and wraps them into a single kind-2
                            // entity, added only if absent.
                            if (response.getData().getHotTopics().size() > 5) {
                                List<TopicBean> list = response.getData().getHotTopics().subList(0, 5);
                                recommendEntity = new RecommendEntity(2, list);
                            } else {
                                recommendEntity = new RecommendEntity(2, response.getData().getHotTopics());
                            }
                            recommendAdapter.addEntityIfAbsent(recommendEntity);
                        }
                        loadRecommendMsgs();
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<HotTopicEntity> response, Call call) {

                    }

                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        Exception exception = ErrorUtils.handleException(e, activity);
                        Log.e(className, exception.getMessage());
                        // The chain continues to recommended messages even when hot topics fail.
                        loadRecommendMsgs();
                    }
                });
    }

    /**
     * Gives each banner page one center-cropped ImageView.
     */
    class BannerViewHolder implements Holder<RecommendTopEntity> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image receives the container's LayoutParams object with its height set from
            // DensityUtils.getBannerHeight.
            ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
            layoutParams.height = DensityUtils.getBannerHeight(activity);
            Log.e("height", "" + layoutParams.height);
            imageView.setLayoutParams(layoutParams);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int i, RecommendTopEntity listBaseEntity) {
            // Shows gray1 while the entry's cover image loads.
            ImageLoader.loadImage(listBaseEntity.getAdCover(), R.color.gray1, imageView);
        }
    }
}

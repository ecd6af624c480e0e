/*
 * Builds the service tab: a toolbar, a three-column grid of service shortcuts and a banner header
 * above the grid. onPrepare fills the grid from the parallel icon and title arrays and attaches
 * the header through the adapter. It then calls loadBanners, whose callback fills the banner
 * pager, draws its dot indicators and starts auto-turning. The banners and headerHolder fields are
 * shared by that callback, the lifecycle methods, the indicator redraw and the click handlers.
 * Grid taps go to onServiceItemClick, which requires a logged-in session for some entries before
 * it starts an activity, and banner taps open the banner's link in a web page.
 */
package com.selrerio.weilan.service.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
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
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.WebChromeActivity;
import com.selrerio.weilan.home.activity.QrcodeActivity;
import com.selrerio.weilan.activity.navigation.find.DriverouteActivity;
import com.selrerio.weilan.activity.navigation.find.ElectricPileActivity;
import com.selrerio.weilan.activity.navigation.find.NearbyShopActivity;
import com.selrerio.weilan.activity.user.HelpActivity;
import com.selrerio.weilan.adapter.ServiceListAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BannerEntity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ServiceListEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.service.activity.EvaluationActivity;
import com.selrerio.weilan.service.activity.ShoppingGuideActivity;
import com.selrerio.weilan.utils.DensityUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 服务
 */
public class ServiceFragment extends BaseFragment implements OnItemClickListener, ServiceListAdapter.OnItemClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    /**
     * Icon resources paired by index with titles; the index also becomes each entry's type, which
     * onServiceItemClick switches on.
     */
    private int[] iconResIds = new int[]{
            R.mipmap.fuwu_icon_stroke,
            R.mipmap.fuwu_icon_saoma,
            R.mipmap.fuwu_icon_jianzhuang,
            R.mipmap.fuwu_icon_dianzhuang,
            R.mipmap.fuwu_icon_weixiudian,
            R.mipmap.fuwu_icon_phone,
            R.mipmap.fuwu_icon_daogou,
            R.mipmap.fuwu_icon_ceping
    };

    /**
     * Titles in the same order as iconResIds, so the two arrays must keep the same length and
     * order.
     */
    private String[] titles = new String[]{"行程规划", "扫码充电", "申请建桩", "共享电桩", "附近维修店", "应急电话", "汽车导购", "精彩测评"};
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ServiceListAdapter adapter;
    private List<ServiceListEntity> entities = new ArrayList<>();
    private View headerView;
    private ViewHolder headerHolder;
    /**
     * Set after the first cached banner response is shown, so a cache hit is applied at most once
     * per fragment instance.
     */
    boolean bannerLoaded;
    /**
     * The latest banner list from cache or network; it is null until a response arrives and is
     * read by the pager, the indicators, onResume and the click handler.
     */
    private List<BannerEntity> banners;
    /**
     * Transparent color read in onPrepare and painted behind each indicator dot.
     */
    private int indicatorBackground;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stepelectric;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner turns pages on its own timer, so it is stopped while the fragment is paused;
        // the null checks cover a pause that happens before onPrepare has created the header.
        if (headerHolder != null && headerHolder.mViewPager != null) {
            headerHolder.mViewPager.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-turning restarts every 3000 ms only when there are at least two banners, the same
        // rule the load callback uses.
        if (headerHolder != null && headerHolder.mViewPager != null && banners != null && banners.size() > 1) {
            headerHolder.mViewPager.startTurning(3000L);
        }
    }


    @Override
    public void onPrepare() {
        super.onPrepare();
        mToolbar.setTitle("服务");
        indicatorBackground = getResources().getColor(R.color.transparent);
        showLoginDialog();
        // The header is inflated against the RecyclerView's parent to get layout params, but it is
        // not attached (false) because the adapter adds it as a header.
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_service_head, (ViewGroup) mRecyclerView.getParent(), false);
        headerHolder = new ViewHolder(headerView);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        DividerItemDecoration decoration = new DividerItemDecoration(activity, 1);
        decoration.setColor(ContextCompat.getColor(activity, R.color.white));
        // A zero-dp item size, so the decoration leaves no visible gap between cells.
        decoration.setItemSize(DensityUtils.dp2px(activity, 0f));
        mRecyclerView.addItemDecoration(decoration);
        // Cleared first so that a repeated onPrepare does not duplicate grid entries.
        entities.clear();
        // With eight icons the loop runs i = 1 to 5, giving five entries whose type equals their
        // array index; index 0 and the last two indices are not added.
        for (int i = 1; i < iconResIds.length - 2; i++) {
            ServiceListEntity entity = new ServiceListEntity();
            entity.setResorceId(iconResIds[i]);
            entity.setTitle(titles[i]);
            entity.setType(i);
            entities.add(entity);
        }
        adapter = new ServiceListAdapter(entities);
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        // Banners load last, after headerHolder and the adapter exist, because the callback writes
        // into the header views.
        loadBanners();
    }

    private void loadBanners() {
        // The request is tagged with the fragment. FIRST_CACHE_THEN_REQUEST under the key "Ad"
        // means a stored response can arrive through onCacheSuccess before the network response
        // reaches onSuccess.
        OkGo.get("https://m.govlan.com/api/2.0/govlan/getAd")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("Ad")
                .execute(new ActivityJsonCallback<BaseEntity<List<BannerEntity>>>(this.activity) {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The error is converted by ErrorUtils, then logged and shown as a toast;
                        // the header keeps whatever state it already had.
                        Exception ex = ErrorUtils.handleException(e, ServiceFragment.this.activity);
                        Log.e(className, ex.getMessage());
                        showToast(ex.getMessage());
                    }


                    @Override
                    public void onCacheSuccess(BaseEntity<List<BannerEntity>> data, Call call) {
                        // Reuses onSuccess with a null Response, which onSuccess never reads; the
                        // flag stops later cache deliveries from redrawing the header.
                        if (!bannerLoaded) {
                            onSuccess(data, call, null);
                            bannerLoaded = true;
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<List<BannerEntity>> data, Call call, Response response) {
                        // Each response replaces the whole list, so the network result overwrites
                        // the cached one.
                        banners = data.getData();
                        // A null or empty list hides the whole header instead of showing an empty
                        // pager.
                        if (banners != null && banners.size() > 0) {
                            headerView.setVisibility(View.VISIBLE);
                            // Draws the dots before the pages are set, with the first dot marked
                            // as current.
                            updateIndicators(0);
                            // The creator hands the banner a fresh BannerViewHolder each time one
                            // is requested, and that holder then renders the BannerEntity for its
                            // position.
                            headerHolder.mViewPager.setPages(new CBViewHolderCreator() {
                                @Override
                                public Object createHolder() {
                                    return newHolder();
                                }

                                public BannerViewHolder newHolder() {
                                    return new BannerViewHolder();
                                }
                            }, banners)
                                    .setPointViewVisible(false)
                                    .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int i, float v, int i1) {
                                        }

                                        @Override
                                        public void onPageSelected(int i) {
                                            // The index is checked against the current list size
                                            // before use. With three banners only 0 to 2 pass;
                                            // selecting 1 clears the title and redraws the dots
                                            // with the second dot focused.
                                            if (i <= banners.size() - 1 && i >= 0) {
                                                headerHolder.titleTV.setText("");
                                                updateIndicators(i);
                                            }
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int i) {
                                        }
                                    })
                                    .setOnItemClickListener(ServiceFragment.this);
                        } else {
                            headerView.setVisibility(View.GONE);
                        }

                        // Auto-turning every 3000 ms starts only with two or more banners, so a
                        // single banner stays still.
                        if (null != banners && banners.size() > 1) {
                            if (null != banners && banners.size() > 1) {
                                headerHolder.mViewPager.startTurning(3000L);
                            }
                        }
                    }

                });
    }


    /**
     * 更新标示点
     *
     * @param position 当前位置
     */
    private void updateIndicators(int position) {
        // The dots are rebuilt from scratch on each call, so their count follows the current list
        // size.
        headerHolder.layoutBannerPoiont.removeAllViews();
        // Any exception while building the dots, such as banners being null, is printed, and the
        // dots added before it stay in place.
        try {
            for (int i = 0; i < banners.size(); i++) {
                ImageView point = new ImageView(getActivity());
                point.setScaleType(ImageView.ScaleType.FIT_XY);
                // 5 dp of padding on the left and right spaces the dots apart.
                point.setPadding(DensityUtils.dp2px(getActivity(), 5f), 0, DensityUtils.dp2px(getActivity(), 5f), 0);
                point.setBackgroundColor(indicatorBackground);
                // Only the dot at position uses the focused drawable; for position 2 with four
                // banners, the third dot is focused.
                if (position == i) {
                    point.setImageResource(R.drawable.ic_page_indicator_focused);
                } else {
                    point.setImageResource(R.drawable.ic_page_indicator);
                }
                headerHolder.layoutBannerPoiont.addView(point);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside the current list are ignored. The analytics event is sent before the
        // link check, so it counts every in-range tap.
        if (banners.size() > position) {
            analytics.Analytics.onEvent(activity, "banner_click");
            BannerEntity bannerEntity = banners.get(position);
            // Only a non-null banner with a non-empty link opens WebChromeActivity, which receives
            // the link as the "url" extra.
            if (null != bannerEntity && !TextUtils.isEmpty(bannerEntity.getLink())) {
                Intent intent = new Intent(activity, WebChromeActivity.class);
                intent.putExtra("url", bannerEntity.getLink());
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Page holder for the banner: one ImageView per page, filled with the banner's cover image.
     */
    class BannerViewHolder implements Holder<BannerEntity> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Takes the layout params of the header's container and sets their height to the
            // screen width, so each page image is as tall as the screen is wide.
            ViewGroup.LayoutParams lp = headerHolder.rlview.getLayoutParams();
            lp.height = DensityUtils.getScreenWidth(activity);
            imageView.setLayoutParams(lp);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerEntity data) {
            // Relies on createView having run first, since it writes into the imageView field that
            // createView set.
            ImageLoader.loadImage(data.getAdCover(), R.color.gray1, imageView);
        }
    }

    /**
     * Holds the banner header views; ButterKnife.bind fills its fields from the inflated header
     * through ViewHolderUnbinder.
     */
    static class ViewHolder {
        @BindView(R.id.banner)
        ConvenientBanner mViewPager;
        @BindView(R.id.title)
        TextView titleTV;
        @BindView(R.id.linearLayout)
        RelativeLayout rlview;
        @BindView(R.id.layout_banner_poiont)
        LinearLayout layoutBannerPoiont;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view, and binding here fills mToolbar and mRecyclerView,
        // which stay null until this runs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    //处理Android 6以上
    private void openScanWithPermission(String permissionStr) {
        // The permission is checked on every version, but a request is made only on API 23 and
        // above; below that the scanner opens directly.
        boolean permission = ActivityCompat.checkSelfPermission(activity, permissionStr) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= 23 && !permission) {
            // Request code 1; this branch asks for the permission and does not open the scanner
            // itself.
            ActivityCompat.requestPermissions(activity, new String[]{permissionStr}, 1);
        } else {
            Intent intent = new Intent(activity, QrcodeActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void onServiceItemClick(ServiceListEntity entity) {
        // Stays null for entries that start their own screen or are blocked, so only a non-null
        // intent is started at the end.
        Intent intent = null;
        switch (entity.getType()) {
            //行程规划
            case 0:
                intent = new Intent(activity, DriverouteActivity.class);
                break;
            //扫码充电
            case 1:
                // Scanning needs a non-empty token and user id; otherwise the login dialog is
                // shown and the method returns.
                if (!TextUtils.isEmpty(UserSession.token) && !TextUtils.isEmpty(UserSession.userId)) {
                    // openScanWithPermission starts the scanner itself, so intent stays null for
                    // this entry.
                    openScanWithPermission(Manifest.permission.CAMERA);
                } else {
                    loginDialog.show();
                    return;
                }
                break;
            //申请建桩
            case 2:
                if (!TextUtils.isEmpty(UserSession.token) && !TextUtils.isEmpty(UserSession.userId)) {
                    intent = new Intent(activity, ElectricPileActivity.class);
                    // Type 1 here, against type 2 for the entry at index 3, tells
                    // ElectricPileActivity which of the two entries opened it.
                    intent.putExtra("type", 1);
                } else {
                    loginDialog.show();
                    return;
                }
                break;
            case 3:
                //共享电桩
                if ((!TextUtils.isEmpty(UserSession.token) && !TextUtils.isEmpty(UserSession.userId))) {
                    intent = new Intent(activity, ElectricPileActivity.class);
                    intent.putExtra("type", 2);
                } else {
                    loginDialog.show();
                    return;
                }
                break;
            //附近维修店
            case 4:
                intent = new Intent(activity, NearbyShopActivity.class);
                intent.putExtra("position", 1);
                break;
            //应急电话
            case 5:
                intent = new Intent(activity, HelpActivity.class);
                intent.putExtra("type", 4);
                break;
            //汽车导购
            case 6:
                intent = new Intent(getActivity(), ShoppingGuideActivity.class);
                break;
            //精彩测评
            case 7:
                intent = new Intent(getActivity(), EvaluationActivity.class);
                break;
            default:
                break;
        }
        if (null != intent) {
            startActivity(intent);
        }
    }

}

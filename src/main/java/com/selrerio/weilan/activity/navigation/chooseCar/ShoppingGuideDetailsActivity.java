/*
 * Shows a car's guide detail screen: a collapsing header with a backdrop, picture thumbnail, model
 * and price, above four tabs for evaluation, configuration/quote, dealers and reputation. initView
 * reads the car id, name, price and picture from the launching intent, ends the screen if the id
 * is empty, registers an app-bar offset listener, and starts loading the car's pictures. initData
 * builds one fragment per tab, each with a bundle carrying its title and the car id, and attaches
 * them to the pager and tab bar. The offset listener sets headerExpanded and the header alpha, and
 * updateTabColors reads that flag to switch the tab bar between a white and a transparent look.
 * The picture response fills carPics, which the thumbnail click then passes to the image viewer.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseShareActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CarPicEntity;
import com.selrerio.weilan.fragment.home.chooseCar.DealerFragment;
import com.selrerio.weilan.fragment.home.chooseCar.EvaluationFragment1;
import com.selrerio.weilan.fragment.home.chooseCar.ReputationFragment1;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.utils.StatusBarConfig;

import com.lzy.okgo.OkGo;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import qiu.niorgai.StatusBarCompat;

/**
 * 导购详情
 */
public class ShoppingGuideDetailsActivity extends BaseShareActivity {



    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.carImage)
    ImageView carImage;

    @BindView(R.id.carImageLayout)
    FrameLayout carImageLayout;

    @BindView(R.id.imageCount)
    TextView imageCount;

    @BindView(R.id.car_model)
    TextView carModel;

    @BindView(R.id.car_price)
    TextView carPrice;

    @BindView(R.id.backdrop)
    ImageView backdrop;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.app_bar)
    AppBarLayout appbar;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.rl_content)
    RelativeLayout relativeLayout;

    private EvaluationFragment1 evaluationFragment;
    private ConfigureFragment configureFragment;
    private ReputationFragment1 reputationFragment;
    private DealerFragment dealerFragment;
    private FragmentTabAdapter pagerAdapter;

    private String carId;
    private String carName;
    private String price;
    private String picture;

    /**
     * True while the header is not fully collapsed; the offset listener sets it, and
     * updateTabColors reads it.
     */
    private boolean headerExpanded = true;     // 头部是否未完全折叠
    /**
     * Starts at 0, so the first updateTabColors call always applies colours; afterwards it holds
     * the colour last applied, so repeated offset callbacks skip redundant restyling.
     */
    private int tabColorRes = 0;               // TabLayout 当前背景色的资源 id
    /**
     * Collapsible distance used for the partial-scroll alpha: the header content height minus the
     * tab bar height, both read from layout params.
     */
    private int scrollRange;

    @Override
    protected void initView() {
        carId = getIntent().getStringExtra("carId");
        carName = getIntent().getStringExtra("carName");
        price = getIntent().getStringExtra("price");
        picture = getIntent().getStringExtra("picture");

        // Without a car id none of the requests or tabs can work, so the screen closes here before
        // any listener or network call is set up.
        if (TextUtils.isEmpty(carId)) {
            showToast("参数错误");
            finish();
            return;
        }

        // Relies on both layout params holding fixed pixel heights and on the result being
        // positive. For example, 600 minus 120 gives 480.
        scrollRange = relativeLayout.getLayoutParams().height - mTabLayout.getLayoutParams().height;
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // An offset of 0 means the bar is fully expanded, and an offset whose absolute
                // value reaches the total scroll range means it is fully collapsed. Every value in
                // between takes the fading branch, which still counts as expanded.
                if (verticalOffset == 0) {
                    // 展开状态
                    headerExpanded = true;
                    mTabLayout.setAlpha(1);
                    relativeLayout.setAlpha(1);
                    toolbarTitle.setVisibility(View.GONE);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // 折叠状态
                    headerExpanded = false;
                    mTabLayout.setAlpha(1);
                    relativeLayout.setAlpha(0);
                    toolbarTitle.setVisibility(View.VISIBLE);
                } else {
                    headerExpanded = true;
                    // Alpha is the ViewPager top's distance from scrollRange, as a share of
                    // scrollRange. With scrollRange 480 and a pager top of 240, |240 − 480| / 480
                    // gives 0.5, so the tab bar and header content are half transparent.
                    mTabLayout.setAlpha(Math.abs(mViewPager.getTop()-scrollRange)/(float)scrollRange);
                    relativeLayout.setAlpha(Math.abs(mViewPager.getTop()-scrollRange)/(float)scrollRange);

                }

                // Runs on every offset change; the check on tabColorRes inside updateTabColors
                // keeps this cheap.
                updateTabColors();
            }
        });
        toolbarTitle.setText(carName);
        initToolbar(mToolbar, "");
        StatusBarCompat.translucentStatusBar(ShoppingGuideDetailsActivity.this);
        loadCarPics();
    }

    @Override
    protected void initData() {
        StatusBarConfig.with(this)
                .setTranslucent(true).setDarkFont(false).setTitleBar(mToolbar).setFitsSystemWindows(false).apply();
        carModel.setText(carName);
        carPrice.setText("厂商指导价：" + price);

        // Fragments are added in tab order: evaluation, configuration/quote, dealer, reputation.
        // Each bundle carries a title and the car id, and only the reputation bundle also carries
        // the car name and an isShow flag.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        //测评
        Bundle evaluationBundle = new Bundle();
        evaluationBundle.putString("title", "测评");
        evaluationBundle.putString("carId", carId);
        evaluationFragment = new EvaluationFragment1();
        pagerAdapter.addFragmentWithBundle(evaluationFragment, evaluationBundle);
        //配置
        Bundle configureBundle = new Bundle();
        configureBundle.putString("title", "配置/报价");
        configureBundle.putString("carId", carId);
        configureFragment = new ConfigureFragment();
        pagerAdapter.addFragmentWithBundle(configureFragment, configureBundle);
        //经销商
        Bundle dealerBundle = new Bundle();
        dealerBundle.putString("title", "经销商");
        dealerBundle.putString("carId", carId);
        dealerFragment = new DealerFragment();
        pagerAdapter.addFragmentWithBundle(dealerFragment, dealerBundle);
        //口碑
        Bundle bundle1 = new Bundle();
        bundle1.putString("title", "口碑");
        bundle1.putBoolean("isShow", true);
        bundle1.putString("carId", carId);
        bundle1.putString("carName", carName);
        reputationFragment = new ReputationFragment1();
        pagerAdapter.addFragmentWithBundle(reputationFragment, bundle1);

        // With four pages this is 3, so every page stays alive off screen and switching tabs does
        // not recreate a fragment.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);

        mViewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are created from the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_guide_details_layout;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video started in the tab fragments when the screen loses the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    private ArrayList<CarPicEntity> carPics;

    private void loadCarPics() {

        // Posts the car id; tagging the request with the activity lets it be cancelled by that
        // tag.
        OkGo.post("https://m.carapp.example/api/2.0/chooseCar/getCarPic")
                .tag(this)
                .params("carId", carId)
                .execute(new ActivityJsonCallback<BaseEntity<List<CarPicEntity>>>(context) {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure, the backdrop still shows the intent's picture when there is
                        // one, otherwise a bundled image. The thumbnail frame gets its background
                        // either way, and the handled exception's message is logged.
                        if (!TextUtils.isEmpty(picture)) {
                            loadDefaultPictures();
                        } else {
                            ImageLoader.loadImage(R.drawable.back1, R.drawable.back1, backdrop);
                        }
                        carImageLayout.setBackgroundResource(R.drawable.shape_car_bg);
                        Exception exception = ErrorUtils.handleException(e, context);
                        Log.e(TAG, exception.getMessage());

                    }

                    @Override
                    public void onSuccess(BaseEntity<List<CarPicEntity>> listBaseEntity, Call call, Response response) {
                        // A picture passed in the intent takes priority for the backdrop over the
                        // first picture from the response.
                        if (!TextUtils.isEmpty(picture)) {
                            loadDefaultPictures();
                        } else {
                            if (listBaseEntity.getData() != null && listBaseEntity.getData().size() > 0) {
                                ImageLoader.loadImage(listBaseEntity.getData().get(0).getPic(), R.color.gray, backdrop);
                            } else {
                                ImageLoader.loadImage(R.drawable.back1, R.drawable.back1, backdrop);
                            }
                        }


                        // With pictures present, the thumbnail shows the second picture when there
                        // is more than one, else the first. For example, with 3 pictures the count
                        // reads "3张" and the thumbnail loads the picture at index 1. This also
                        // overwrites the intent picture that loadDefaultPictures placed in the
                        // thumbnail.
                        if (listBaseEntity.getData() != null && listBaseEntity.getData().size() > 0) {
                            // Kept as an ArrayList because the click handler passes it on as a
                            // parcelable array list extra.
                            carPics = (ArrayList<CarPicEntity>) listBaseEntity.getData();
                            imageCount.setText(listBaseEntity.getData().size() + "张");
                            carImageLayout.setVisibility(View.VISIBLE);
                            if (listBaseEntity.getData().size() > 1) {
                                ImageLoader.loadImage(listBaseEntity.getData().get(1).getPic(), R.color.gray, carImage);
                            } else {
                                ImageLoader.loadImage(listBaseEntity.getData().get(0).getPic(), R.color.gray, carImage);
                            }
                        } else {
                            // An empty or missing list hides the thumbnail frame, and carPics
                            // stays null so clicks do nothing.
                            carImageLayout.setVisibility(View.GONE);
                            ImageLoader.loadImage(R.color.gray, R.color.gray, carImage);
                        }

                        carImageLayout.setBackgroundResource(R.drawable.shape_car_bg);
                    }
                });

    }

    private void loadDefaultPictures() {
        // Fills both the backdrop and the thumbnail from the intent's picture, with gray as the
        // placeholder.
        ImageLoader.loadImage(picture, R.color.gray, backdrop);
        ImageLoader.loadImage(picture, R.color.gray, carImage);
    }


    @OnClick(R.id.carImageLayout)
    public void onClick() {
        // carPics is set only after a successful response with at least one picture; before that,
        // or after an error, the click is ignored.
        if (carPics != null) {
            Intent intent = new Intent(context, SeeImageActivity.class);
            intent.putParcelableArrayListExtra("data", carPics);
            startActivity(intent);
        }
    }


    @Override
    public void onBackPressed() {
        //在处理返回键之前，先处理视频播放
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }


    /**
     * When the header is expanded, the tab bar gets a white background, the main colour as the
     * indicator, and dark text. When it is collapsed, the background is transparent with white
     * indicator and text. Each branch restyles only when the stored colour resource differs, so
     * restyling happens once per state change.
     */
    private void updateTabColors() {
        if (headerExpanded) {
            if (tabColorRes != R.color.white) {
                tabColorRes = R.color.white;
                mTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
                mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.main_color));
                mTabLayout.setTabTextColors(
                        getResources().getColor(R.color.alpha_70_textcolor1),
                        getResources().getColor(R.color.text_color1)
                );
            }
        } else {
            if (tabColorRes != R.color.transparent) {
                tabColorRes = R.color.transparent;
                mTabLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
                mTabLayout.setTabTextColors(
                        getResources().getColor(R.color.alpha_70_white),
                        getResources().getColor(R.color.white)
                );
            }
        }
    }
}

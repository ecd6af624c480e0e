/*
 * Shows the discovery page: an auto-scrolling ad banner plus entries for routes, search, nearby
 * shops, new or shared charging piles and an emergency call. The banner and the emergency number
 * are both fetched with a cache-first policy, so each callback may run once with the cached copy
 * and again with the network reply, and flags stop the cached copy from being applied more than
 * once. Pile entries require a non-empty user id and token in UserSession; otherwise the login
 * dialog is shown, and confirming it opens LoginActivity through the AlertOnClickListener methods.
 */
package com.selrerio.weilan.fragment.home;

import com.lzy.okgo.OkGo;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.navigation.find.DriverouteActivity;
import com.selrerio.weilan.activity.SearchActivity;
import com.selrerio.weilan.activity.navigation.find.ElectricPileActivity;
import com.selrerio.weilan.activity.navigation.find.NearbyShopActivity;
import com.selrerio.weilan.banner.BannerImageLoader;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BannerEntity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.EmergencyPhoenEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.DialogManage;
import com.lzy.okgo.cache.CacheMode;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.wordpress.android.util.ToastUtils;

/**
 * 发现
 *
 */
public class FindFragment extends BaseFragment implements com.bigkoo.convenientbanner.listener.OnItemClickListener, DialogManage.AlertOnClickListener {

    @BindView(R.id.mViewPager)
    ConvenientBanner mViewPager;
    /**
     * Set after the first cached banner is shown, so later cache hits in this fragment instance
     * are skipped.
     */
    boolean bannerLoaded;
    /**
     * Shared by every emergency request from this fragment, so only the first request's cached
     * reply is ever used.
     */
    boolean emergencyLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_layout;
    }

    @Override
    public void lazyLoad() {
        OkGo.get("https://m.carapp.example/api/2.0/carapp/getAd")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("Ad")
                .execute(new ActivityJsonCallback<BaseEntity<List<BannerEntity>>>(activity) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The error is converted by ErrorUtils, then logged under className and
                        // shown as a toast.
                        Exception error = ErrorUtils.handleException(e, activity);
                        Log.e(className, error.getMessage());
                        showToast(error.getMessage());
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<List<BannerEntity>> listBaseEntity, Call call) {
                        if (!bannerLoaded) {
                            // The cached copy goes through the same display path with a null
                            // Response, since no network reply exists for it.
                            onSuccess(listBaseEntity, call, null);
                            bannerLoaded = true;
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<List<BannerEntity>> data, Call call, Response response) {
                        // A null list leaves the banner as it was; setPages is skipped.
                        if (data.getData() != null)
                        mViewPager.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return newHolder();
                            }

                            // Each banner page is drawn by a fresh BannerImageLoader.
                            public BannerImageLoader newHolder() {
                                return new BannerImageLoader();
                            }
                        }, data.getData())
                                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                                .setOnItemClickListener(FindFragment.this);
                        if (data.getData() != null && data.getData().size() > 1)
                        if (data.getData() != null) {
                            // A single ad stays still; two or more start turning every 3000 ms.
                            if (data.getData().size() > 1) {
                                //开始自动翻页
                                mViewPager.startTurning(3000L);
                            }
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mViewPager.stopTurning();
    }

    @OnClick({R.id.new_pile, R.id.share_pile, R.id.nearby_service, R.id.nearby_4s, R.id.layout_path, R.id.layout_search, R.id.layout_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_path:
                startActivity(new Intent(activity, DriverouteActivity.class));
                break;
            case R.id.layout_phone:
                callEmergencyPhone();
                break;
            case R.id.layout_search:
                startActivity(new Intent(activity, SearchActivity.class));
                break;

            case R.id.nearby_service:
                Intent intent = new Intent(activity, NearbyShopActivity.class);
                // Both nearby entries open NearbyShopActivity; the extra position is 0 here and 1
                // for the 4S entry.
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.nearby_4s:
                Intent intent1 = new Intent(activity, NearbyShopActivity.class);
                intent1.putExtra("position", 1);
                startActivity(intent1);
                break;

            case R.id.new_pile:
                // Both the user id and the token must be non-empty; either missing shows the login
                // dialog instead.
                if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
                    Intent intent2 = new Intent(activity, ElectricPileActivity.class);
                    // type 1 for new piles here and type 2 for shared piles below, otherwise the
                    // same screen.
                    intent2.putExtra("type", 1);
                    startActivity(intent2);
                } else {
                    loginDialog.show();
                }
                break;

            case R.id.share_pile:
                if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
                    Intent intent3 = new Intent(activity, ElectricPileActivity.class);
                    intent3.putExtra("type", 2);
                    startActivity(intent3);
                } else {
                    loginDialog.show();
                }
                break;
        }
    }

    /**
     * 拨打应急电话
     */
    private void callEmergencyPhone() {
        // Each tap sends a new request, with its own callback and its own phoneCalled flag.
        OkGo.get("https://m.carapp.example/api/2.0/carapp/getEmergencyPhoen")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("EmergencyPhoen")
                .execute(new ActivityDialogCallback<BaseEntity<EmergencyPhoenEntity>>(activity) {
                    // Per request, so when both the cached and the network reply succeed the phone
                    // is dialled at most once per tap.
                    private boolean phoneCalled;

                    @Override
                    public void onSuccess(BaseEntity<EmergencyPhoenEntity> data, Call call, Response response) {
                        // The status message is toasted for every reply, cached or live, whatever
                        // its code.
                        ToastUtils.showToast(activity, data.getStatus().getMessage());
                        if ("200".equals(data.getStatus().getCode())) {
                            // Dials only for code 200 with a non-empty tel; for example a cached
                            // 200 dials, and the following network 200 only shows the toast.
                            if (!phoneCalled && data.getData() != null && !TextUtils.isEmpty(data.getData()
                                    .getTel())) {
                                phoneCalled = true;
                                ErrorUtils.callPhone(activity, data.getData()
                                        .getTel());
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<EmergencyPhoenEntity> emergencyPhoenEntityBaseEntity, Call call) {
                        // Only the first cached reply in this fragment's lifetime is used; later
                        // taps rely on the network reply alone.
                        if (!emergencyLoaded) {
                            emergencyLoaded = true;
                            onSuccess(emergencyPhoenEntityBaseEntity, call, null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception error = ErrorUtils.handleException(e, activity);
                        Log.e(className, error.getMessage());
                        showToast(error.getMessage());
                    }

                });
    }

    @Override
    public void onItemClick(int position) {
        // Only shows the tapped position; no page is opened.
        Toast.makeText(activity, "点击了第" + position + "个", Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound here directly, before showLoginDialog runs and the view is returned.
        ButterKnife.bind(this, inflate);
        showLoginDialog();
        return inflate;
    }

    @Override
    public void confirmClick() {
        startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    public void cancelClick() {

    }
}

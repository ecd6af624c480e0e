/*
 * Shows one charging station: a header with name, address and distance, three tabs (details,
 * piles, comments) and bottom actions for navigation, scan-to-charge and favourite. The header is
 * filled first from the launching intent, then refreshed by loadStation() from the server. That
 * reply also supplies coordinates, so the distance is computed later if the intent had none.
 * latitude, longitude and isCollection are shared by the header, the navigation dialog and the
 * favourite toggle. Scanning and favouriting need a logged-in UserSession; otherwise the login
 * dialog is shown.
 */
package com.selrerio.weilan.activity.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ChargingStationEntity;
import com.selrerio.weilan.entity.ContentLikeEntity;
import com.selrerio.weilan.event.FreshPosition;
import com.selrerio.weilan.fragment.charge.ChargingPileFragment;
import com.selrerio.weilan.fragment.charge.CommentFragment;
import com.selrerio.weilan.fragment.charge.DetailsFragment;
import com.selrerio.weilan.home.activity.QrcodeActivity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.MapDialog;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;

import butterknife.ButterKnife;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 充电站详情：地址、距离，页签 详情 / 充电桩 / 评论，底部 导航 / 扫码充电 / 收藏
 */
public class ChargingStationDetailsActivity extends BaseActivity {
    /*收藏的类型：充电站*/
    private static final int COLLECT_TYPE_STATION = 4;
    Toolbar mToolbar;
    TextView address;
    TextView distance;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    FrameLayout navigation;
    FrameLayout scan;
    FrameLayout collected;
    LinearLayout bottomLayout1;
    FrameLayout bottomLayout2;
    CheckBox collectCB;
    LinearLayout rootView;

    /**
     * Sent to the server and to every tab, so it must be read from the intent before tabArguments
     * is called.
     */
    private String chargingStationId;
    /**
     * Coordinates are kept as strings and parsed only in showDistance(); they may be null until
     * the server reply arrives.
     */
    private String latitude;
    private String longitude;
    /**
     * 1 means the user has favourited this station; any other value is treated as not favourited.
     */
    private int isCollection;
    /**
     * Created on first use and then reused, with coordinates and app flags reset before each show.
     */
    private MapDialog mapDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_station_details);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        chargingStationId = intent.getStringExtra("chargingStationId");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        isCollection = intent.getIntExtra("isCollection", 0);
        String name = intent.getStringExtra("name");
        // Uses the generic title when no name is passed; loadStation() may replace it with the
        // server's name.
        initToolbar(mToolbar, TextUtils.isEmpty(name) ? "充电站详情" : name);
        address.setText(intent.getStringExtra("address"));
        // A distance from the caller wins; otherwise it is computed, which does nothing if either
        // position is missing.
        if (!TextUtils.isEmpty(intent.getStringExtra("distance"))) {
            distance.setText(intent.getStringExtra("distance"));
        } else {
            showDistance();
        }
        collectCB.setChecked(isCollection == 1);

        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragmentWithBundle(new DetailsFragment(), tabArguments("详情"));
        adapter.addFragmentWithBundle(new ChargingPileFragment(), tabArguments("充电桩"));
        adapter.addFragmentWithBundle(new CommentFragment(), tabArguments("评论"));
        mViewPager.setAdapter(adapter);
        // A limit of 2 keeps all three tabs alive, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        // pageIndex lets a caller open straight on a tab, for example 2 for comments; it defaults
        // to the details tab.
        mViewPager.setCurrentItem(intent.getIntExtra("pageIndex", 0));
        loadStation();
    }

    /**
     * 页签的参数：标题和充电站 id
     */
    private Bundle tabArguments(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("chargingStationId", chargingStationId);
        return bundle;
    }

    /**
     * 补全页头：名称、地址、距离、经纬度、是否已收藏
     */
    private void loadStation() {
        // tag(this) marks the request with this activity, so it can be cancelled by that tag.
        OkGo.post("https://m.charging.example/api/2.0/charging/getChargingStation")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("chargingStationId", chargingStationId)
                .execute(new ActivityJsonCallback<BaseEntity<ChargingStationEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<ChargingStationEntity> data, Call call, Response response) {
                        ChargingStationEntity station = data.getData();
                        // A reply without station data leaves the intent-supplied header as it is.
                        if (station == null) {
                            return;
                        }
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle(station.getChargingStationName());
                        }
                        address.setText(station.getChargingStationAddr());
                        latitude = station.getLat();
                        longitude = station.getLng();
                        // Runs only when no distance is shown yet, so a distance passed in the
                        // intent is never overwritten.
                        if (TextUtils.isEmpty(distance.getText())) {
                            showDistance();
                        }
                        isCollection = station.getIsCollection();
                        collectCB.setChecked(isCollection == 1);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }

    /**
     * 充电站离我的距离（我的位置取自首页定位）
     */
    private void showDistance() {
        // The user's own position comes from values saved in SpUtils; empty strings mean it was
        // never stored.
        String myLat = SpUtils.getString("latitude", "");
        String myLng = SpUtils.getString("longitude", "");
        if (TextUtils.isEmpty(myLat) || TextUtils.isEmpty(myLng) || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }
        try {
            // calculateLineDistance returns meters. For example, 12345 m becomes 12.345 km and
            // prints as "12.3km", while 40 m prints as "0km".
            float d = AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(myLat), Double.parseDouble(myLng)),
                    new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
            distance.setText(new DecimalFormat("#.#").format(d / 1000) + "km");
        } catch (NumberFormatException e) {
            distance.setText("");
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Navigation needs at least one of the two map apps. The dialog is told separately
            // which ones are installed, so it can offer only those.
            case R.id.navigation:
                if (ErrorUtils.isAppInstalled((Context) context, getString(R.string.gaode_package))
                        || ErrorUtils.isAppInstalled((Context) context, getString(R.string.baidu_package))) {
                    if (mapDialog == null) {
                        mapDialog = new MapDialog(context);
                    }
                    mapDialog.setLat(latitude);
                    mapDialog.setLng(longitude);
                    mapDialog.setBaiduStatus(ErrorUtils.isAppInstalled((Context) context, getString(R.string.baidu_package)));
                    mapDialog.setGaodeStatus(ErrorUtils.isAppInstalled((Context) context, getString(R.string.gaode_package)));
                    mapDialog.show();
                } else {
                    showToast(getString(R.string.gaodeMapStr));
                }
                break;
            // The scan frame and the second bottom layout lead to the same QR scanner.
            case R.id.scan:
            case R.id.bottom_layout_2:
                if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
                    initLoginDialog();
                    loginDialog.show();
                } else {
                    startActivity(new Intent(context, QrcodeActivity.class));
                }
                break;
            case R.id.collected:
                if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
                    initLoginDialog();
                    loginDialog.show();
                } else {
                    // Asks for the opposite of the current state: removes the favourite if it is
                    // 1, adds it otherwise.
                    collect(isCollection != 1);
                }
                break;
        }
    }

    /**
     * 收藏 / 取消收藏这个充电站
     */
    private void collect(final boolean add) {
        // Both endpoints take the same parameters; only the URL decides between adding and
        // removing.
        String url = add ? "https://m.app.example/api/2.0/govlan/addCollect"
                : "https://m.app.example/api/2.0/govlan/delUserCollect";
        OkGo.post(url)
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("articleId", chargingStationId)
                .params("type", COLLECT_TYPE_STATION)
                .execute(new ActivityDialogCallback<BaseEntity<ContentLikeEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<ContentLikeEntity> data, Call call, Response response) {
                        // Only a status code of "200" counts as success. isCollection and the
                        // checkbox change only in that case, so a failed call leaves the old
                        // state.
                        if ("200".equals(data.getStatus().getCode())) {
                            isCollection = add ? 1 : 0;
                            collectCB.setChecked(add);
                            showToast(add ? "收藏成功" : "已取消收藏");
                            // 从我的收藏打开时，通知那个收藏列表重新加载
                            EventBus.getDefault().post(new FreshPosition(getIntent().getIntExtra("collectType", -1)));
                        } else {
                            showToast(data.getStatus().getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }
}

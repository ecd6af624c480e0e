/*
 * Lets the user type a destination, geocodes it within the stored city, shows the straight-line
 * distance from the stored location, and then offers navigation in an installed map app. The route
 * button starts an asynchronous geocode query whose result arrives in onGeocodeSearched. That
 * callback stores the destination coordinates in endLatitude and endLongitude, which the
 * navigation button later passes to MapDialog.
 */
package com.selrerio.weilan.activity.navigation.find;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.MapDialog;

import java.text.DecimalFormat;

/**
 * 路线规划：从我的位置到输入的目的地，显示直线距离，再交给导航软件
 */
public class DriverouteActivity extends BaseActivity implements View.OnClickListener,
        GeocodeSearch.OnGeocodeSearchListener {
    private EditText endText;
    private TextView resultText;
    private TextView navigationText;
    private GeocodeSearch geocodeSearch;
    private MapDialog mapDialog;
    /**
     * Set only by a successful geocode; read when the navigation dialog is opened.
     */
    private double endLatitude;
    private double endLongitude;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driveroute);
        initToolbar((Toolbar) findViewById(R.id.mToolbar), "路线规划");
        ((TextView) findViewById(R.id.tv_start)).setText("起点：我的位置（" + SpUtils.getString("cityName", "") + "）");
        endText = (EditText) findViewById(R.id.et_end);
        resultText = (TextView) findViewById(R.id.tv_result);
        navigationText = (TextView) findViewById(R.id.tv_navigation);
        findViewById(R.id.tv_route).setOnClickListener(this);
        navigationText.setOnClickListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_route:
                String end = endText.getText().toString().trim();
                if (TextUtils.isEmpty(end)) {
                    showToast("请输入目的地");
                    return;
                }
                ErrorUtils.hideSoftInput(endText, context);
                // The query is scoped by the cityName value in SpUtils, the same value shown in
                // the start label.
                geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(end, SpUtils.getString("cityName", "")));
                break;
            case R.id.tv_navigation:
                // The dialog is offered if the app named by R.string.gaode_package or by
                // R.string.baidu_package is installed; each app's installed state is then set on
                // the dialog separately.
                if (ErrorUtils.isAppInstalled((Context) context, getString(R.string.gaode_package))
                        || ErrorUtils.isAppInstalled((Context) context, getString(R.string.baidu_package))) {
                    // The dialog is created once and reused, with its coordinates refreshed on
                    // every open.
                    if (mapDialog == null) {
                        mapDialog = new MapDialog(context);
                    }
                    mapDialog.setLat(endLatitude + "");
                    mapDialog.setLng(endLongitude + "");
                    mapDialog.setBaiduStatus(ErrorUtils.isAppInstalled((Context) context, getString(R.string.baidu_package)));
                    mapDialog.setGaodeStatus(ErrorUtils.isAppInstalled((Context) context, getString(R.string.gaode_package)));
                    mapDialog.show();
                } else {
                    showToast(getString(R.string.gaodeMapStr));
                }
                break;
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Any result code other than 1000, or an empty address list, is shown as not found and
        // hides the navigation button.
        if (rCode != 1000 || result == null || result.getGeocodeAddressList() == null
                || result.getGeocodeAddressList().size() == 0) {
            resultText.setText("没有找到这个地址");
            navigationText.setVisibility(View.GONE);
            return;
        }
        // Only the first geocode match is used.
        GeocodeAddress address = result.getGeocodeAddressList().get(0);
        endLatitude = address.getLatLonPoint().getLatitude();
        endLongitude = address.getLatLonPoint().getLongitude();
        String myLat = SpUtils.getString("latitude", "");
        String myLng = SpUtils.getString("longitude", "");
        // The distance is shown only when both stored coordinates exist; they must parse as
        // doubles, since parseDouble throws otherwise.
        if (!TextUtils.isEmpty(myLat) && !TextUtils.isEmpty(myLng)) {
            float d = AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(myLat), Double.parseDouble(myLng)),
                    new LatLng(endLatitude, endLongitude));
            // The distance is in metres, and dividing by 1000 gives km: for example, 12345 becomes
            // 12.345, which is formatted with at most one decimal as 12.3.
            resultText.setText("直线距离约 " + new DecimalFormat("#.#").format(d / 1000) + " km");
        } else {
            resultText.setText("已找到目的地");
        }
        navigationText.setVisibility(View.VISIBLE);
    }
}

/*
 * Lets the user pick a charging-pile site on an AMap map, then passes the address and coordinates
 * on to the next form. initMap registers this activity as the map's LocationSource, so the map
 * calls activate, which starts a one-shot high-accuracy fix. The first successful fix centres the
 * map, places the marker and sets hasLocated. After that, each camera move drags the marker, and
 * each finished move reverse-geocodes the new centre on a worker thread. The results are posted
 * back to the address and coordinate views. The "type" extra (1 or 2) picks the title, the next
 * screen and the format of the coordinates passed on.
 */
package com.selrerio.weilan.activity.navigation.find;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.widgets.SubscribeDialog;

import java.util.List;

public class ElectricPileActivity extends BaseActivity implements AMapLocationListener, LocationSource {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.tv_address)
    TextView addressText;
    @BindView(R.id.tv_longitude)
    TextView longitudeText;
    @BindView(R.id.tv_latitude)
    TextView latitudeText;


    /**
     * The single marker drawn by showMarker. It stays null until the first successful fix, so
     * camera moves before that leave nothing to reposition.
     */
    private Marker marker;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Raw coordinate strings at full double precision. Both a location fix and a finished camera
     * move overwrite them, so they always hold whichever of the two came last.
     */
    private String longitudeValue, latitudeValue;
    /**
     * Only a successful location fix sets this; dragging the map does not. The next button refuses
     * to continue until it is true.
     */
    private boolean hasLocated = false;
    private SubscribeDialog loadingDialog;
    /**
     * 1 or 2 from the launching intent, and -1 when the extra is missing. It selects the toolbar
     * title, the target of the next button and the extra sent to the record screen.
     */
    private int type;


    @BindView(R.id.text)
    TextView text;


    /**
     * Keeps the marker pinned to the camera centre while the map moves, and resolves an address
     * once movement stops.
     */
    AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            if (marker != null) {
                LatLng latLng = cameraPosition.target;
                marker.setPosition(latLng);
            }
        }

        @Override
        public void onCameraChangeFinish(final CameraPosition cameraPosition) {
            final LatLng center = cameraPosition.target;
            latestCenter = center;

            // getFromLocation is a blocking network call, so it runs off the UI thread. Each
            // finished camera move starts its own thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    GeocodeSearch geocodeSearch = new GeocodeSearch(ElectricPileActivity.this.context);
                    LatLonPoint latLonPoint = new LatLonPoint(center.latitude, center.longitude);
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000f, "autonavi");

                    RegeocodeAddress regeocodeAddress = null;
                    // If the lookup throws, regeocodeAddress stays null and the views keep their
                    // previous text and coordinates.
                    try {
                        regeocodeAddress = geocodeSearch.getFromLocation(query);
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                    if (regeocodeAddress != null) {
                        StringBuffer stringBuffer = new StringBuffer();
                        String province = regeocodeAddress.getProvince();//省
                        String city = regeocodeAddress.getCity();//城市名称
                        String district = regeocodeAddress.getDistrict();//区
                        String township = regeocodeAddress.getTownship();
                        List<RegeocodeRoad> regeocodeRoads = regeocodeAddress.getRoads();
                        String road = null;
                        // Only the first road in the result is used.
                        if (regeocodeRoads != null && regeocodeRoads.size() > 0) {//街道
                            RegeocodeRoad regeocodeRoad = regeocodeRoads.get(0);
                            if (regeocodeRoad != null) {
                                road = regeocodeRoad.getName();
                            }
                        }
                        String number = null;
                        StreetNumber streetNumber = regeocodeAddress.getStreetNumber();
                        if (streetNumber != null) {
                            number = streetNumber.getNumber();//门牌号
                        }

                        String building = regeocodeAddress.getBuilding();
                        if (province != null) {
                            stringBuffer.append(province);
                        }
                        // The city is skipped when it equals the province, so a municipality does
                        // not appear twice. For example, province "北京市" with city "北京市" appends
                        // only one "北京市".
                        if (city != null && province != null && !province.equals(city)) {
                            stringBuffer.append(city);
                        }
                        if (district != null) {
                            stringBuffer.append(district);
                        }

                        if (township != null) {
                            stringBuffer.append(township);
                        }
                        if (road != null) {
                            stringBuffer.append(road);
                        }
                        if (number != null) {
                            stringBuffer.append(number);
                        }
                        // The building name is a fallback, used only when neither road nor street
                        // number is known. It is skipped when it repeats the district.
                        if (road == null && number == null && building != null && !building.equals(district)) {
                            stringBuffer.append(building + "附近");
                        }
                        final String s = stringBuffer.toString();


                        // Views may only be touched on the UI thread, so the built string and
                        // centre coordinates are applied there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (center != latestCenter) {
                                    return;
                                }
                                addressText.setText(s);

                                Log.e("text", center.longitude + "");
                                longitudeValue = center.longitude + "";
                                latitudeValue = center.latitude + "";
                                // The shown values are rounded to six decimals, for example
                                // 116.2329221 becomes "116.232922". longitudeValue and
                                // latitudeValue keep the unrounded text.
                                longitudeText.setText("经度：" + String.format("%.6f", center.longitude) );
                                latitudeText.setText("纬度：" + String.format("%.6f", center.latitude));

                            }
                        });

                    }
                }
            }).start();
        }

    };

    private TextView menuTextView;
    // Centre of the most recently finished camera move; read and written on the UI thread only.
    private LatLng latestCenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_electric_pile_layout);
        ButterKnife.bind(this);

        menuTextView = new TextView(context);
        menuTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        menuTextView.setTextColor(Color.WHITE);
        menuTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        menuTextView.setBackground(context.getResources().getDrawable(R.drawable.ic_brightness));

        mapView.onCreate(savedInstanceState);

        loadingDialog = new SubscribeDialog(context);

        // A missing "type" extra yields -1, which shows an error toast and closes the screen.
        type = getIntent().getIntExtra("type", -1);
        if (-1 == type) {
            showToast("参数错误");
            finish();
        }
        String title = "";
        switch (type) {
            case 1://我要建桩
                title = "我要建桩";
                break;
            case 2://共享电桩
                title = "共享电桩";
                break;
        }

        initToolbar(mToolbar, title);

        // The map is fetched only after mapView.onCreate has run, and initMap is applied once per
        // activity instance.
        if (aMap == null) {

            aMap = mapView.getMap();
            initMap();

        }
        // The loading dialog stays up until onLocationChanged reports either a success or a
        // failure.
        loadingDialog.show();
    }

    private void initMap() {

        aMap.setMyLocationType(1);

        // Setting the location source and then enabling my-location makes the map call activate,
        // which is what starts locating.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);

        // The camera listener goes on last, so reverse geocoding only begins once the map is
        // configured.
        aMap.setOnCameraChangeListener(cameraChangeListener);
    }


    //定位
    @OnClick(R.id.tv_refresh_location)
    public void refreshLoaction() {
        // A location client exists only between activate and deactivate, so taps outside that
        // window do nothing. A restarted fix recentres the map and replaces the marker.
        if (null != locationClient) {
            locationClient.startLocation();
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The listener is replaced on every call, but the client is built and started only the
        // first time. A repeat activate without deactivate does not restart locating.
        locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationOption = new AMapLocationClientOption();

            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        }
    }


    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        // The client is dropped, so the next activate builds and starts a fresh one.
        locationClient = null;
    }

    /**
     * 显示自定义定位小蓝点
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void showMarker(double latitude, double longitude) {
        // clear removes every overlay from the map, so exactly one marker exists after each call.
        aMap.clear();
        marker = aMap.addMarker(new MarkerOptions().
                position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.my_pgs_icon)));
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that arrive after deactivate, when the listener is null, are ignored.
        if (locationChangedListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {

                hasLocated = true;

                longitudeValue = aMapLocation.getLongitude() + "";
                latitudeValue = aMapLocation.getLatitude() + "";
                latitudeText.setText("纬度：" + aMapLocation.getLatitude());
                longitudeText.setText("经度：" + aMapLocation.getLongitude());

                addressText.setText(aMapLocation.getAddress());

                // Moves the camera to the fix at zoom level 15. When the move finishes, the camera
                // listener reverse-geocodes the centre and may replace the address set just above.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 15));
                //添加蓝点
                showMarker(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                // Locating stops after the first good fix, so later fixes cannot pull the map back
                // while the user drags it. The refresh button restarts it.
                locationClient.stopLocation();

                loadingDialog.dismiss();
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("onLocationChanged", errText);

                // On failure hasLocated stays false, so the next button keeps asking for a
                // location.
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView needs every lifecycle call forwarded, and the location client is released with
        // the activity.
        mapView.onDestroy();
        loadingDialog.dismiss();
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    /**
     * Both types send the raw coordinate strings (the form posts them as lat and lng); they differ
     * only in the next screen and the toast. Any other type does nothing.
     */
    @OnClick(R.id.btn_next)
    public void onClick() {

        Intent intent;
        switch (type) {
            case 1:
                if (hasLocated) {
                    intent = new Intent(context, EditElectricPileInfoActivity.class);
                    intent.putExtra("address", addressText.getText().toString());
                    intent.putExtra("latitude", latitudeValue);
                    intent.putExtra("longitude", longitudeValue);
                    startActivity(intent);
                } else {
                    showToast("请选择建桩位置");
                }
                break;
            case 2:
                if (hasLocated) {
                    intent = new Intent(context, EditElectricPileInfo2Activity.class);
                    intent.putExtra("address", addressText.getText().toString());
                    intent.putExtra("latitude", latitudeValue);
                    intent.putExtra("longitude", longitudeValue);
                    startActivity(intent);
                } else {
                    showToast("请选择共享电桩位置");
                }
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.record, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_record:
                // The record screen receives the same integer type this screen was opened with.
                Intent intent = new Intent(context, ApplyRecordActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

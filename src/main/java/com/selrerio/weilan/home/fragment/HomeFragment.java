/*
 * Drives the home map screen: it gets a single location fix, centres the map on it or on a
 * searched city, draws charging-station markers and shows a summary panel for the station the user
 * picks. The map calls activate and deactivate as its location source. activate starts location,
 * loads every station, and once per fragment instance checks for an ongoing charging order. Camera
 * moves go through moveCamera, which also reloads the filtered station list, so every recentre is
 * also a marker refresh. Marker highlight changes are queued on the handler with a delay and
 * cleared once applied.
 */
package com.selrerio.weilan.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.SearchActivity;
import com.selrerio.weilan.activity.charge.DuringChargeActicity;
import com.selrerio.weilan.activity.charge.DuringChargeDirectActivity;
import com.selrerio.weilan.home.activity.QrcodeActivity;
import com.selrerio.weilan.activity.user.HelpActivity;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.callback.MapListener;
import com.selrerio.weilan.callback.SimpleCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.AllStationInfoEntity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ChargingStationEntity;
import com.selrerio.weilan.entity.OngoingOrder;
import com.selrerio.weilan.entity.User;
import com.selrerio.weilan.fragment.home.find.CityActivity;
import com.selrerio.weilan.home.activity.FilterScreenActivity;
import com.selrerio.weilan.home.activity.StationListActivity;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.mine.activity.MyOrderActivity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.MapMarkerHelper;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.utils.UserUtils;
import com.selrerio.weilan.view.ChargeDetailView;
import com.selrerio.weilan.widgets.DialogManage;
import com.selrerio.weilan.widgets.MapDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the map's location source and location listener, and takes marker, camera and panel
 * events as the callback of MapMarkerHelper and ChargeDetailView.
 */
public class HomeFragment extends Fragment implements AMapLocationListener, LocationSource,
        SimpleCallback, MapListener{

    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.img_findZ)
    ImageView imgFindZ;
    @BindView(R.id.iv_filter)
    ImageView iv_filter;
    /**
     * Cached across view re-creation so the map and its state are built only once per fragment
     * instance.
     */
    private View rootView;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Latest camera centre from onCameraChange; stays null until the camera first moves, and the
     * nearest-station button does nothing until then.
     */
    private LatLng cameraTarget;
    /**
     * Set in activate and cleared in deactivate, and onLocationChanged ignores results while it is
     * null, so fixes that arrive after onPause are dropped.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    private MapDialog mapDialog;
    private ChargeDetailView chargeDetailView;
    private MainActivity activity;
    private MapMarkerHelper markerHelper;
    private ArrayList<ChargingStationEntity> stations = new ArrayList<>();
    /**
     * Station shown in the summary panel; cleared by hideChargeDetail and by the nearest-station
     * button, and required by onAction.
     */
    private ChargingStationEntity selectedStation;
    private int screenWidth;
    private int screenHeight;
    /**
     * Last device fix, or the fallback coordinates after a failed fix; stays 0 until the first
     * result, which refreshCity uses as "no fix yet".
     */
    private double latitude;
    private double longitude;
    private AMap map;
    /**
     * Marker and group waiting for a delayed highlight change on the handler; both are set
     * together and cleared together once the message runs.
     */
    private Marker selectedMarker;
    private MapMarkerHelper.MarkerInfo selectedMarkerInfo;
    public Map<String, Marker> markers = new ConcurrentHashMap<String, Marker>();
    /**
     * Filter values rebuilt from FilterScreenActivity's static selections on each
     * loadScreenedStations call, with an empty string when nothing is selected.
     */
    private String equipmentTypes;
    private String connectorTypes;
    private String operations;
    private String tags;
    /**
     * Current map centre as text, taken from the fix or from a geocoded city, and passed to the
     * station list screen.
     */
    private String latText;
    private String lngText;
    @BindView(R.id.citySelector)
    TextView citySelector;
    @BindView(R.id.ll_search_city)
    LinearLayout ll_search_city;
    /**
     * Runs delayed UI work on the main thread: 2 turns on my-location (which makes the map call
     * activate), 0 highlights the pending marker and 1 un-highlights it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Posted from onResume one second after mapView.onResume.
            if (msg.what == 2) {
                map.setMyLocationEnabled(true);
            }
            // Both highlight branches clear the pending marker afterwards, so a second queued
            // message passes null to setMarkerSelected.
            if (msg.what == 0) {
                markerHelper.setMarkerSelected(selectedMarker, selectedMarkerInfo, true);
                selectedMarker = null;
                selectedMarkerInfo = null;
            }
            if (msg.what == 1) {
                markerHelper.setMarkerSelected(selectedMarker, selectedMarkerInfo, false);
                selectedMarker = null;
                selectedMarkerInfo = null;
            }
        }
    };
    private DialogManage dialogManage;
    /**
     * Stored in fields so the dialog's listener reads the values of the most recent
     * showChargingDialog call.
     */
    private int chargingRecordId;
    private int powerType;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog loginDialog;
    /**
     * Guards fetchOngoingOrder so the order check runs once per fragment instance, even though
     * activate runs on every resume.
     */
    private boolean ongoingOrderRequested = false;
    /**
     * Lets the cached station list be applied only once, the first time a cached response arrives.
     */
    private boolean stationsLoaded;
    /**
     * True when the saved user has a business account; picks which order screen the multi-order
     * dialog opens.
     */
    private boolean isBusinessAccount = false;

    /**
     * Keeps the host as MainActivity; a different host activity throws ClassCastException here,
     * and every later use of activity depends on this cast.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) getActivity();
    }

    @OnClick(R.id.ll_search_city)
    public void intentCity() {
        startActivity(new Intent(getActivity(), CityActivity.class));
    }

    /**
     * Inflates and sets up the view only on the first call; later calls return the same rootView
     * after detaching it from its old parent, because a view can have only one parent.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // initLoginDialog needs activity, which onAttach has already set by the time this
            // runs.
            rootView = inflater.inflate(R.layout.fragment_home_layout, null);
            initLoginDialog();
            ButterKnife.bind(this, rootView);
            // The map view must receive onCreate before getMap is used in initMap.
            mapView.onCreate(savedInstanceState);
            // Screen size is read once here and kept in screenWidth and screenHeight.
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            // A null user or a null business account leaves isBusinessAccount false.
            User user = UserUtils.getUser(activity);
            if (user!=null&&user.getBusinessAccount()!=null) {
                isBusinessAccount = true;
            }
            initMap();

        }
        return rootView;
    }


    /**
     * Fetches the map and configures it only once; loadScreenedStations repeats this check in case
     * it runs before this method.
     */
    public void initMap() {
        if (map == null) {
            map = mapView.getMap();
            setupMap();
        }
    }

    /**
     * The city label starts from the saved located city name, or a default name when none is
     * saved.
     */
    private void setupMap() {
        citySelector.setText(SpUtils.getString("cityName", "成都市"));//成都市
        map.setMyLocationType(1);
        map.setLocationSource(this);// 设置定位监听
        map.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        map.getUiSettings().setZoomControlsEnabled(false);  // 设置缩放按钮是否显示
        map.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float x, float y) {

            }

            @Override
            public void onSingleTap(float x, float y) {

            }

            @Override
            public void onFling(float x, float y) {

            }

            @Override
            public void onScroll(float x, float y) {
                // Only a horizontal scroll of more than 20 in either direction closes the summary
                // panel; smaller drags leave it open.
                if (x > 20 || x < -20) {
                    hideChargeDetail();
                }
            }

            @Override
            public void onLongPress(float x, float y) {

            }

            @Override
            public void onDown(float x, float y) {

            }

            @Override
            public void onUp(float x, float y) {

            }

            @Override
            public void onMapStable() {

            }
        });
    }


    /**
     * Shows the searched city when one is saved, else the located city, so the label follows the
     * last explicit choice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(SpUtils.getString("searchCityName", ""))) {
            citySelector.setText(SpUtils.getString("cityName", "成都市"));
        } else {
            citySelector.setText(SpUtils.getString("searchCityName", "成都市"));
        }
        mapView.onResume();
        // Turning on my-location a second after resume lets the map call activate, which starts
        // location and loads stations.
        handler.sendEmptyMessageDelayed(2, 1000);
        // Runs synchronously here, while the location fix arrives later through onLocationChanged.
        refreshCity();//保持首页和当前城市刷新一致
        // The filter icon turns blue when any filter in any of the three lists is checked. Only
        // this first loop resets it to the default icon, on each unchecked entry it passes: for
        // typeChecked [false, false] and tagChecked [true], it ends blue after briefly being set
        // to default.
        if (FilterScreenActivity.typeChecked.size() > 0) {
            for (int i = 0; i < FilterScreenActivity.typeChecked.size(); i++) {
                if (FilterScreenActivity.typeChecked.get(i)) {
                    iv_filter.setImageResource(R.drawable.btn_map_filter_blue);
                    break;
                } else {
                    iv_filter.setImageResource(R.mipmap.btn_map_filter);
                }
            }
        }
        // Operation and tag loops only ever set the blue icon and stop at the first checked entry.
        if (FilterScreenActivity.operationChecked.size() > 0) {
            for (int i = 0; i < FilterScreenActivity.operationChecked.size(); i++) {
                if (FilterScreenActivity.operationChecked.get(i)) {
                    iv_filter.setImageResource(R.drawable.btn_map_filter_blue);
                    break;
                }
            }
        }
        if (FilterScreenActivity.tagChecked.size() > 0) {
            for (int i = 0; i < FilterScreenActivity.tagChecked.size(); i++) {
                if (FilterScreenActivity.tagChecked.get(i)) {
                    iv_filter.setImageResource(R.drawable.btn_map_filter_blue);
                    break;
                }
            }
        }

    }

    /**
     * 保持首页和当前所在城市刷新一致
     */
    private void refreshCity() {
        // A label that differs from the saved located city means a searched city is shown, so that
        // city is geocoded. Otherwise the map recentres on the existing fix, as long as at least
        // one coordinate is non-zero.
        if (!citySelector.getText().toString().equals(SpUtils.getString("cityName", ""))) {
            geocodeCity(citySelector.getText().toString());
        } else if (latitude != 0 || longitude != 0) {
            moveCamera(latitude, longitude);
            latText = latitude + "";
            lngText = longitude + "";
        }
    }

    /**
     * Stops location updates through deactivate so no fix is handled while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Also clears locationListener, so a result still in flight is ignored.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The location client is created lazily in activate, so it may not exist here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Handles the one-shot fix: on success it stores and shows the location; on failure it falls
     * back to cached or fixed coordinates. Both paths stop the client and then push the updated
     * position to the marker helper.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Does nothing when the source is deactivated or the result is null.
        if (locationListener != null && aMapLocation != null) {
            Log.e("loction", aMapLocation.getErrorCode() + "");
            // An error code of 0 marks a successful fix.
            if (aMapLocation.getErrorCode() == 0) {
                Log.e("aMapLocation==", aMapLocation.toString());
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                // Coordinates are saved as strings so a later failed fix can fall back to them.
                SpUtils.putString("latitude", latitude + "");
                SpUtils.putString("longitude", longitude + "");
                latText = latitude + "";
                lngText = longitude + "";
                //定位成功回调信息，设置相关消息
                locationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
                // Hands the fix to the map so it draws the my-location marker.
                locationListener.onLocationChanged(aMapLocation);
                String cityName = aMapLocation.getCity();
                String citycode = aMapLocation.getCityCode();
                Log.e("citycode=", citycode);
                // With no searched city, the located city becomes the shown one and the camera
                // moves to the fix. With a searched city, the camera goes to that city instead,
                // while the located city and its code are still saved.
                if (TextUtils.isEmpty(SpUtils.getString("searchCityName", ""))) {
                    SpUtils.putString("cityName", cityName);
                    citySelector.setText(cityName);
                    SpUtils.putString("searchCityCode",aMapLocation.getCityCode());//保存城市码
                    moveCamera(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                } else {
                    // This branch saves the located city's code as searchCityCode, so the filtered
                    // reload triggered by this geocode can use the located city's code even though
                    // the searched city is shown.
                    geocodeCity(citySelector.getText().toString());
                    SpUtils.putString("cityName", cityName);
                    SpUtils.putString("searchCityCode",aMapLocation.getCityCode());//保存城市码
                }
            } else {
                //显示缓存数据
                Double lat=Double.parseDouble(SpUtils.getString("latitude", "39.542637"));
                // Cached values are used only when both are positive; otherwise the fixed fallback
                // pair is used. For example, a cached latitude of 0 selects the fallback.
                Double lon=Double.parseDouble(SpUtils.getString("longitude", "116.232922"));
                // Parsing happens above, so a saved string that is not a number throws here.
                if(lat>0&&lon>0){
                    latitude=lat;
                    longitude=lon;
                }else {
                    latitude=39.542637;
                    longitude=116.232922;
                }
                locationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
                locationListener.onLocationChanged(aMapLocation);
                moveCamera(latitude, longitude);
                showLocationError();
                Log.e("onLocationChanged", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
            // markerHelper is null until activate has run loadAllStations or loadScreenedStations
            // has created it.
            if (markerHelper != null) {
                markerHelper.setLocation(latitude, longitude);
                markerHelper.refresh();
            }
        }
    }

    /**
     * Simple dismiss-only alert shown after a failed fix.
     */
    public void showLocationError() {
        new AlertDialog.Builder(activity)
                .setTitle("无法获取当前位置")
                .setMessage("请检查设备网络状况或开启定位权限")
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * 按筛选条件刷新充电站，并移动地图中心点到指定经纬度
     */
    private void moveCamera(double lat, double lng) {

        // The reload runs before the animation, using the saved city code and the new centre, so
        // markers refresh on every camera move made through this method.
        loadScreenedStations(SpUtils.getString("searchCityCode", ""),lat + "",lng + "");

        // With the summary panel open, the camera centres south of the target so the target sits
        // above the screen centre: 0.0075 degrees when the screen height is 900 or less, 0.0115
        // otherwise. All branches use zoom 14 with no tilt or bearing.
        if (chargeDetailView != null && chargeDetailView.isShowing()) {
            if (ErrorUtils.getScreenHeight((Context) activity) <= 900) {
                map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat - 0.0075, lng), 14, 0, 0)));
            } else {
                map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat - 0.0115, lng), 14, 0, 0)));
            }
        } else {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), 14, 0, 0)));
        }
    }


    /**
     * Called by the map once my-location is enabled. Creates, configures and starts the
     * high-accuracy location client only on the first call, and reuses it afterwards.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationListener = onLocationChangedListener;
        // On later calls the existing client is not restarted here; the location button restarts
        // it.
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(getContext());
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
        // Runs on every activation, so each resume builds a new MarkerHelper and requests all
        // stations again.
        loadAllStations();
        fetchOngoingOrder();
    }

    /**
     * Called by the map and from onPause; the client is stopped but kept for reuse.
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * On Android 6.0 and above without the permission, this only requests it with request code 1
     * and does not open the scanner. Otherwise the scanner opens at once.
     */
    private void requestPermission(String permission) {
        // 判断是否已经赋予权限
        int currentapiVersion = android.os.Build.VERSION.SDK_INT; // 当前android版本高于6.0
        boolean verification = ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED; //已赋予权限
        if (currentapiVersion >= Build.VERSION_CODES.M && !verification) {  // android6.0以上，并且没有赋予权限
            // 申请权限
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
        } else {
            startActivity(new Intent(activity, QrcodeActivity.class));
        }
    }

    /**
     * Routes the toolbar buttons. Scanning needs a logged-in session, and the location button also
     * resets the searched city.
     */
    @OnClick({R.id.iv_question, R.id.ib_stationlist, R.id.two_bar_codes, R.id.iv_filter,R.id.search,R.id.location})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.iv_question:
                Log.e("TAGTAG","67ghcejcklejck");
                intent = new Intent(activity, HelpActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            //列表
            case R.id.ib_stationlist://stationlist
                // The station list gets the current map centre as text, plus the saved city code.
                intent = new Intent(activity, StationListActivity.class);
                //将当前地图中心的位置传递给附近站列表
                intent.putExtra("lat", latText);
                intent.putExtra("lon", lngText);
                intent.putExtra("cityCode", SpUtils.getString("searchCityCode", ""));
                startActivity(intent);
                break;
            //扫码充电
            case R.id.two_bar_codes:
                // A session needs both a user id and a token; otherwise the login prompt is shown
                // instead of the scanner.
                if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
                    requestPermission("android.permission.CAMERA");
                } else {
                    loginDialog.show();
                }
                break;
            case R.id.iv_filter:
                intent = new Intent(activity, FilterScreenActivity.class);
                startActivity(intent);
                break;
            case R.id.search:
                intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("data", stations);
                startActivity(intent);
                break;
            //定位
            case R.id.location:
                // The client exists only after activate has run, so an early tap only relabels and
                // geocodes.
                if (locationClient != null) {
                    locationClient.startLocation();
                }
                //点击定位时将Sp中保存城市名和当前城市名初始化为此时定位城市
                citySelector.setText(SpUtils.getString("cityName", "成都市"));
                // Clearing the searched city makes onResume and onLocationChanged treat the
                // located city as the current one again.
                SpUtils.putString("searchCityName", "");//当搜索过再点击定位，将Sp中保存搜索过的城市名称置空
                geocodeCity(citySelector.getText().toString());
                break;
        }
    }

    /**
     * Builds the login prompt once; both buttons close it, and the positive one also opens the
     * login screen.
     */
    public void initLoginDialog() {
        dialogBuilder = new AlertDialog.Builder(activity);
        loginDialog = dialogBuilder.setMessage(R.string.need_login).
                setPositiveButton(R.string.go_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                        loginDialog.dismiss();
                    }
                }).setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginDialog.dismiss();
                    }
                }).
                create();
    }

    /**
     * 显示充电桩摘要信息
     */
    private void showChargeDetail() {
        // The panel view comes from MainActivity on first use and gets this fragment as its
        // callback, which is how onAction reaches it.
        if (chargeDetailView == null) {
            chargeDetailView = activity.getChargeDialog();
            chargeDetailView.setChargeDialog(this);
        }
        if (!chargeDetailView.isShowing()) {
            // 显示充电桩摘要信息
            chargeDetailView.show();
        }
        // The nearest-station button is hidden while the panel is open and shown again by
        // hideChargeDetail.
        if (imgFindZ.getVisibility() == View.VISIBLE) {
            imgFindZ.setVisibility(View.GONE);
        }
    }

    /**
     * 更新充电桩摘要信息
     */
    private void updateChargeDetail() {
        // Does nothing without a selected station. Station coordinates are strings, and a value
        // that is not a number throws on parse.
        if (selectedStation != null) {


            // Recentring also reloads filtered stations and, with the panel open, applies the
            // southward offset.
            moveCamera(Double.parseDouble(selectedStation.getLat()),
                    Double.parseDouble(selectedStation.getLng()));
            // The panel is fetched here too, because this can run before showChargeDetail.
            if (chargeDetailView == null) {
                chargeDetailView = activity.getChargeDialog();
                chargeDetailView.setChargeDialog(this);
            }
            // 更新摘要信息
            chargeDetailView.updateStation(selectedStation,latitude,longitude);
            if (imgFindZ.getVisibility() == View.VISIBLE) {
                imgFindZ.setVisibility(View.GONE);
            }
            // The highlight is queued only when the camera zoom equals the helper's zoomLevel; at
            // another zoom the pending marker stays set for onCameraChangeFinish.
            if (markerHelper.zoomLevel == map.getCameraPosition().zoom) {
                if(selectedMarker!=null&&selectedMarkerInfo!=null){
                    handler.sendEmptyMessageDelayed(0, 1000);
                }

            }
        }
    }

    /**
     * 隐藏充电桩摘要信息
     */
    private void hideChargeDetail() {
        // Closes the panel and forgets the station; any pending marker is un-highlighted a second
        // later through handler message 1.
        if (chargeDetailView != null && chargeDetailView.isShowing()) {
            // 隐藏摘要信息
            chargeDetailView.hide();
        }
        // Clearing the station makes onAction do nothing until another station is picked.
        selectedStation = null;
        if (imgFindZ.getVisibility() == View.GONE) {
            imgFindZ.setVisibility(View.VISIBLE);
        }
        // Both parts must be set, matching the way the handler passes them to setMarkerSelected.
        if (selectedMarker != null && selectedMarkerInfo != null) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }


    /**
     * Builds a fresh marker helper wired to the map, the activity and this fragment, then loads
     * all stations, reading the cache first and then the network.
     */
    private void loadAllStations() {
        markerHelper = new MapMarkerHelper();
        markerHelper.setMap(map);
        markerHelper.setActivity(activity);
        markerHelper.setListener(this);


        //请求所有充电站信息
        OkGo.post("https://m.charging.example/api/2.0/charging/getAllStationInfo")
                .tag(HomeFragment.this)
                .cacheKey("homeFr")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new ActivityJsonCallback<BaseEntity<List<AllStationInfoEntity>>>(activity) {


                    // Drops stations that repeat an earlier station's exact lat and lng strings,
                    // keeping the first. For example, stations A, B and C where C has A's
                    // coordinates yield A and B. The check compares every pair, so its cost grows
                    // with the square of the count.
                    @Override
                    public void onSuccess(BaseEntity<List<AllStationInfoEntity>> data, Call call, Response response) {
                        List<AllStationInfoEntity> stationInfos = data.getData();
                        if (data == null || stationInfos == null || stationInfos.size() == 0)
                            return;
                        List<AllStationInfoEntity> stationInfos1 = new ArrayList<AllStationInfoEntity>();
                        for (int i = 0; i < stationInfos.size(); i++) {//拿到所有的点
                            boolean m = true;
                            for (int j = 0; j < stationInfos1.size(); j++) {
                                //要是相等 为false 不在加入
                                if ((stationInfos.get(i).getLat().equals(stationInfos1.get(j).getLat())) && (stationInfos.get(i).getLng().equals(stationInfos1.get(j).getLng()))) {
                                    m = false;
                                }
                            }
                            if (m) {
                                stationInfos1.add(stationInfos.get(i));
                            }
                        }
                        markerHelper.setLocation(latitude, longitude);
                        // The full list is followed at once by a filtered reload around the
                        // current fix and the saved city code.
                        markerHelper.setStations(stationInfos1);

                        //保存城市名刷新首页中心点
                        loadScreenedStations(SpUtils.getString("searchCityCode", ""),latitude + "",longitude + "");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception ex = ErrorUtils.handleException(e, activity);
                        Log.e(com.lzy.okgo.utils.OkLogger.tag, ex.getMessage());
                    }

                    // The cached result is passed to onSuccess with a null response, and only the
                    // first time; later cached callbacks are ignored.
                    @Override
                    public void onCacheSuccess(BaseEntity<List<AllStationInfoEntity>> data, Call call) {
                        if (!stationsLoaded) {
                            stationsLoaded = true;
                            onSuccess(data, call, null);
                        }
                    }
                });
    }

    /**
     * Asks the server once per fragment instance whether the saved user has orders in progress,
     * using the saved user id and token.
     */
    public void fetchOngoingOrder() {
        if (!ongoingOrderRequested) {
            ongoingOrderRequested = true;
            OkGo.post("https://m.charging.example/api/2.0/charging/getOngoingOrder").tag(this).readTimeOut(5000L)
                    .params("userId", SpUtils.getString("userId", ""))
                    .params("token", SpUtils.getString("token", ""))
                    .execute(new ActivityJsonCallback<BaseEntity<OngoingOrder>>(activity) {
                        @Override
                        public void onSuccess(BaseEntity<OngoingOrder> data, Call call, Response response) {
                            // Status code "200" means success; any other code shows the server's
                            // message as a toast.
                            if ("200".equals(data.getStatus().getCode())) {
                                // More than one order shows the multi-order dialog. Exactly one
                                // order shows the charging dialog, but only when its ongoing flag
                                // is 1. A count of zero or a null payload shows nothing.
                                if (data.getData() != null && data.getData().getOrderCount() != 0) {
                                    if (data.getData().getOrderCount() > 1) {
                                        showMultiOrderDialog();
                                    } else if (data.getData().getOngoing() == 1) {
                                        showChargingDialog(data.getData().getChargingRecordId(),
                                                data.getData().getPowerType());
                                    }
                                }
                            } else {
                                Toast.makeText(activity, data.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            Exception ex = ErrorUtils.handleException(e, activity);
                            Log.e(com.lzy.okgo.utils.OkLogger.tag, ex.getMessage());
                        }
                    });
        }
    }

    /**
     * Notice dialog for several running orders; the dialog manager is a shared instance fetched on
     * first use.
     */
    private void showMultiOrderDialog() {
        if (dialogManage == null) {
            dialogManage = DialogManage.getInstance();
        }
        dialogManage.showNotifyDialog(activity, R.string.chargingOrder1, R.string.konwn,
                R.string.rightaway_see, R.string.charging, R.drawable.pop_pic_charging, R.drawable.popup_btn_close,
                new DialogManage.AlertOnClickListener() {
                    @Override
                    public void confirmClick() {

                    }

                    @Override
                    public void cancelClick() {
                        // Business accounts open the business order screen; other accounts open
                        // the navigation package's order screen.
                        if (isBusinessAccount) {
                            Intent intent = new Intent(activity, MyOrderActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, com.selrerio.weilan.activity.navigation.MyOrderActivity.class);
                            startActivity(intent);
                        }
                    }
                }, true);
    }

    /**
     * Notice dialog for a single running order; its cancel action opens the live charging screen
     * for the stored record.
     */
    private void showChargingDialog(int chargingRecordId, final int powerType) {
        this.chargingRecordId = chargingRecordId;
        this.powerType = powerType;
        if (dialogManage == null) {
            dialogManage = DialogManage.getInstance();
        }
        dialogManage.showNotifyDialog(activity, R.string.chargingOrder, R.string.konwn,
                R.string.rightaway_see, R.string.charging, R.drawable.pop_pic_charging, R.drawable.popup_btn_close,
                new DialogManage.AlertOnClickListener() {
                    @Override
                    public void confirmClick() {

                    }

                    @Override
                    public void cancelClick() {
                        Intent intent = null;
                        // Power type 3 opens the direct charging screen and 4 the other charging
                        // screen; any other value does nothing.
                        if (HomeFragment.this.powerType == 3) {
                            intent = new Intent(activity, DuringChargeDirectActivity.class);
                            intent.putExtra("chargingRecordId", HomeFragment.this.chargingRecordId);
                            startActivity(intent);
                        } else if (HomeFragment.this.powerType == 4) {
                            intent = new Intent(activity, DuringChargeActicity.class);
                            intent.putExtra("chargingRecordId", HomeFragment.this.chargingRecordId);
                            startActivity(intent);
                        }
                    }
                }, true);
    }

    /**
     * 显示附近充电桩
     */
    @OnClick(R.id.img_findZ)
    public void onClick() {
        // Clears the current station first, so a failed or unsuccessful request leaves no station
        // selected.
        selectedStation = null;
        // Asks the server for the station nearest the current camera centre, not the device
        // location.
        if (cameraTarget != null) {
            OkGo.post("https://m.charging.example/api/2.0/charging/getNearStation")
                    .tag(this)
                    .params("lat", cameraTarget.latitude)
                    .params("lng", cameraTarget.longitude)
                    .readTimeOut(5000L)
                    .execute(new ActivityDialogCallback<BaseEntity<ChargingStationEntity>>(activity) {
                        @Override
                        public void onSuccess(BaseEntity<ChargingStationEntity> data, Call call, Response response) {
                            // On success, marks the station's position in the helper, then opens
                            // or updates the panel; updateChargeDetail then recentres on that
                            // station.
                            if ("200".equals(data.getStatus().getCode())) {
                                selectedStation = data.getData();
                                // A "200" response with a null payload throws here.
                                markerHelper.setSelectedPosition(data.getData().getLat(), data.getData().getLng());
                                if (chargeDetailView != null && chargeDetailView.isShowing()) {
                                    updateChargeDetail();
                                } else {
                                    showChargeDetail();
                                    updateChargeDetail();
                                }
                            } else {
                                Toast.makeText(activity, data.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            Exception ex = ErrorUtils.handleException(e, activity);
                            Log.e(com.lzy.okgo.utils.OkLogger.tag, ex.getMessage());
                            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Offers navigation to the selected station only when either of the two map apps is installed;
     * the dialog is created once and updated with the station and which apps are present.
     */
    @Override
    public void onAction() {
        if (ErrorUtils.isAppInstalled((Context) activity, activity.getString(R.string.gaode_package)) || ErrorUtils.isAppInstalled((Context) activity, activity.getString(R.string.baidu_package))) {
            // Without a selected station, nothing happens even when an app is installed.
            if (selectedStation != null) {
                if (mapDialog == null) {
                    mapDialog = new MapDialog(activity);
                }
                mapDialog.setLat(selectedStation.getLat());
                mapDialog.setLng(selectedStation.getLng());
                mapDialog.setBaiduStatus(ErrorUtils.isAppInstalled((Context) activity, activity.getString(R.string.baidu_package)));
                mapDialog.setGaodeStatus(ErrorUtils.isAppInstalled((Context) activity, activity.getString(R.string.gaode_package)));
                mapDialog.show();
            }
        } else {
            Toast.makeText(activity, getResources().getString(R.string.gaodeMapStr), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the tapped marker so a later highlight can apply, then loads the details of the first
     * station in the marker's group.
     */
    @Override
    public void onMarkerClick(Marker marker, MapMarkerHelper.MarkerInfo markerInfo) {
        selectedMarker = marker;
        selectedMarkerInfo = markerInfo;
        // Only the first station of a grouped marker is requested; the others in the group are not
        // shown.
        OkGo.post("https://m.charging.example/api/2.0/charging/getChargingStation")
                .tag(this)
                .readTimeOut(5000L)
                .params("chargingStationId", markerInfo.getStations().get(0).getChargingStationId())
                .execute(new ActivityDialogCallback<BaseEntity<ChargingStationEntity>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<ChargingStationEntity> data, Call call, Response response) {
                        // The payload is used without checking the status code, unlike the other
                        // station requests.
                        selectedStation = data.getData();
                        if (chargeDetailView != null && chargeDetailView.isShowing()) {
                            updateChargeDetail();
                        } else {
                            showChargeDetail();
                            updateChargeDetail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception ex = ErrorUtils.handleException(e, activity);
                        Log.e(com.lzy.okgo.utils.OkLogger.tag, ex.getMessage());
                        Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Recentres on the marker's position, which also reloads filtered stations.
     */
    @Override
    public void onInfoWindowClick(Marker marker, MapMarkerHelper.MarkerInfo markerInfo) {
        LatLng latLng = marker.getOptions().getPosition();
        moveCamera(latLng.latitude, latLng.longitude);
    }

    /**
     * A plain map tap closes the summary panel and queues un-highlighting of any pending marker.
     */
    @Override
    public void onMapClick() {
        hideChargeDetail();
    }

    /**
     * Keeps the camera centre for the nearest-station request.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        cameraTarget = cameraPosition.target;
    }

    /**
     * After a camera move with a pending marker, opens or refreshes the panel and highlights the
     * marker after 500 ms. Without a pending marker, it does nothing.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (selectedMarker != null && selectedMarkerInfo != null) {
            if (cameraPosition != null && cameraPosition.target != null) {
                if (chargeDetailView != null && chargeDetailView.isShowing()) {
                    updateChargeDetail();
                } else {
                    showChargeDetail();
                    updateChargeDetail();
                }
                handler.sendEmptyMessageDelayed(0, 500);
            }
        }
    }
    /**
     * 地址查询经纬度
     */
    private void geocodeCity(String city) {
        // Geocodes a city name asynchronously and moves the camera to the first match; reverse
        // geocoding is not used.
        GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
        GeocodeSearch.OnGeocodeSearchListener mylistener = new GeocodeSearch.OnGeocodeSearchListener() {
            //逆地理编码查询回调
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            }

            //地理编码查询回调
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // A non-success code is ignored without feedback; a successful search with no
                // addresses shows a toast.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        // These locals shadow the fields, so the device fix in latitude and
                        // longitude stays unchanged and only the centre text is updated.
                        double latitude = address.getLatLonPoint().getLatitude();
                        double longitude = address.getLatLonPoint().getLongitude();
                        String cityCode=address.getAdcode();//城市code
                        latText = latitude + "";
                        lngText = longitude + "";
                        moveCamera(latitude, longitude);
                    } else {
                        // Reached when the search succeeded but returned no address.
                        Toast.makeText(getActivity(), "地址名出错", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        // 设置回调监听
        geocoderSearch.setOnGeocodeSearchListener(mylistener);
        //name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeQuery query = new GeocodeQuery(city.trim(), "29");
        // The name is trimmed before the query; the result arrives later in onGeocodeSearched.
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * Loads stations matching the saved filters around the given point and redraws markers with
     * them. It can run before activate, for example from onResume's refreshCity, so it creates the
     * map and marker helper when they are missing.
     */
    public void loadScreenedStations(String cityCode, final String lat, final String lng) {
            //上次数据的留存
            if (FilterScreenActivity.selectedEquipmentTypeCodes.size() > 0) {
                // Each filter is sent as the string form of the selected set, or an empty string
                // when the set is empty.
                equipmentTypes = FilterScreenActivity.selectedEquipmentTypeCodes.toString();
            } else {
                equipmentTypes = "";
            }
            if (FilterScreenActivity.selectedConnectorCodes.size() > 0) {
                connectorTypes = FilterScreenActivity.selectedConnectorCodes.toString();
            } else {
                connectorTypes = "";
            }
            if (FilterScreenActivity.selectedOperationNames.size() > 0) {
                operations = FilterScreenActivity.selectedOperationNames.toString();
            } else {
                operations = "";
            }
            if (FilterScreenActivity.selectedTagCodes.size() > 0) {
                tags = FilterScreenActivity.selectedTagCodes.toString();
            } else {
                tags = "";
            }
        // Without this, a call made before activate would use a null helper when the response
        // arrives.
        if (markerHelper == null) {
            if (map == null) {
                map = mapView.getMap();
                setupMap();
            }
            markerHelper = new MapMarkerHelper();
            markerHelper.setMap(map);
            markerHelper.setActivity(activity);
            markerHelper.setListener(this);
        }

        // Errors are passed to ErrorUtils and the markers keep their previous state.
        OkGo.get("https://m.charging.example/api/2.0/charging/screeningStation")
                .tag(this)
                .params("cityCode", cityCode)//城市码
                .params("equipmentType", equipmentTypes)
                .params("connectorType", connectorTypes)//接口类型
                .params("operation", operations)//运营商
                .params("tag", tags)//标签
                .params("lat", lat)
                .params("lng", lng)
                .execute(new ActivityJsonCallback<BaseEntity<List<AllStationInfoEntity>>>(activity) {


                    @Override
                    public void onSuccess(BaseEntity<List<AllStationInfoEntity>> data, Call call, Response response) {
                        // Duplicates are removed as in loadAllStations, keeping the first station
                        // at each exact coordinate pair; a non-"200" status or an empty list
                        // leaves the markers unchanged.
                        if ("200".equals(data.getStatus().getCode())) {
                            List<AllStationInfoEntity> stationInfos = data.getData();
                            if (data == null || stationInfos == null || stationInfos.size() == 0)
                                return;
                            List<AllStationInfoEntity> stationInfos1 = new ArrayList<AllStationInfoEntity>();
                            for (int i = 0; i < stationInfos.size(); i++) {//拿到所有的点
                                boolean m = true;
                                for (int j = 0; j < stationInfos1.size(); j++) {
                                    //要是相等 为false 不在加入
                                    if ((stationInfos.get(i).getLat().equals(stationInfos1.get(j).getLat())) && (stationInfos.get(i).getLng().equals(stationInfos1.get(j).getLng()))) {
                                        m = false;
                                    }
                                }
                                if (m) {
                                    stationInfos1.add(stationInfos.get(i));
                                }
                            }
                            // Markers update only for a usable centre. For example, moveCamera(0,
                            // 0) sends "0.0" and "0.0", so the result is discarded.
                            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                                // Both coordinates must differ from "0.0"; a point with only one
                                // zero coordinate is also skipped.
                                if (!lat.equals("0.0") && !lng.equals("0.0")) {
                            markerHelper.setLocation(Double.parseDouble(lat), Double.parseDouble(lng));
                            markerHelper.setStations(stationInfos1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception ex = ErrorUtils.handleException(e, activity);
                    }
                });


    }
}

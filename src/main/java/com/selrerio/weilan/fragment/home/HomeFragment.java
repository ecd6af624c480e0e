/*
 * Shows charging stations on an AMap map, centres it on the device position and opens a bottom
 * popup with details for one chosen station. AMap drives location through the LocationSource
 * methods: activate starts a location client and calls loadStations, and each fix, or a stored or
 * fixed fallback position, recentres the camera. The station list fills allStations and then
 * markerOptions. Each marker refresh runs through the handler after camera moves, taps and popup
 * changes; it re-titles the options, keeps those on screen, groups them into MarkerCluster objects
 * and redraws the map. Marker taps, the find button and their callbacks set selectedStation, which
 * the popup, the navigation dialog and the detail screens all read.
 */
package com.selrerio.weilan.fragment.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.e;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.SearchActivity;
import com.selrerio.weilan.activity.charge.ChargeActivity;
import com.selrerio.weilan.activity.charge.ChargingStationDetailsActivity;
import com.selrerio.weilan.activity.charge.TwoBarCodeChargeActivity;
import com.selrerio.weilan.activity.user.HelpActivity;
import com.selrerio.weilan.callback.EntityCallback;
import com.selrerio.weilan.callback.JsonCallback;
import com.selrerio.weilan.session.UserSession;
import com.selrerio.weilan.entity.AllStationInfoEntity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ChargingStationEntity;
import com.selrerio.weilan.entity.OngoingOrder;
import com.selrerio.weilan.utils.CommonUtils;
import com.selrerio.weilan.utils.MarkerCluster;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.DialogManage;
import com.selrerio.weilan.widgets.MapDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The fragment is its own location listener, camera listener, marker click listener and location
 * source, so all four callback streams read and write the same fields below.
 */
public class HomeFragment extends Fragment implements AMapLocationListener, AMap.OnCameraChangeListener,
        AMap.OnMarkerClickListener, LocationSource {

    @BindView(R.id.mapView)
    TextureMapView mapView;

    /**
     * Set by activate and cleared by deactivate; onLocationChanged drops every fix while this is
     * null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Assigned in onAttach by casting the host, so hosting this fragment in any other activity
     * type throws ClassCastException; every Toast, Intent and callback below uses it.
     */
    private MainActivity activity;
    private AMap aMap;

    private View rootView;

    @BindView(R.id.navigation)
    FloatingActionButton navigation;
    @BindView(R.id.popup_root_layout)
    LinearLayout popupRootLayout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.quick)
    TextView quick;
    @BindView(R.id.slow)
    TextView slow;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.serviceCharge)
    TextView serviceCharge;
    @BindView(R.id.parkingFees)
    TextView parkingFees;
    @BindView(R.id.img_find_z)
    ImageView imgFindZ;

    /**
     * Station whose details the popup shows, or null when nothing is chosen; it decides which
     * marker option is titled "select" and whether the details, comment and navigation taps do
     * anything.
     */
    private ChargingStationEntity selectedStation;
    /**
     * Set on a marker tap and cleared at the end of updatePopup; while set, a finished camera move
     * hides the popup.
     */
    private boolean markerSelected;
    /**
     * Last known device position, taken from a fix, from the stored values or from fixed defaults;
     * used for the location marker, popup distances, the nearest-station search and the location
     * button.
     */
    private double latitude, longitude;
    private AllStationInfoEntity nearestStation;
    /**
     * Makes the two-argument result callback in loadStations act only once per fragment instance.
     */
    private boolean stationsLoaded;
    public static int stationSequence = 1;

    /**
     * Pixel size of the display, read once in onCreateView and used as the bounds that decide
     * which markers are on screen.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * One option per station, rebuilt by addStationMarkers; visibleMarkerOptions is the on-screen
     * subset that refreshMarkers refills on each pass.
     */
    private ArrayList<MarkerOptions> markerOptions = new ArrayList<>();
    private ArrayList<MarkerOptions> visibleMarkerOptions = new ArrayList<>();
    /**
     * Passed unchanged to every MarkerCluster that refreshMarkers creates.
     */
    private int clusterRadius = 150;

    private ArrayList<ChargingStationEntity> stations = new ArrayList<>();

    public Map<String, Marker> markers = new ConcurrentHashMap<>();
    /**
     * A message with what 0 runs refreshMarkers later on this handler's Looper, the one of the
     * thread that created the fragment, so callers queue a refresh instead of running it inline.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                refreshMarkers();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept across view recreation; a View may have only one parent, so it is first
        // detached from the old container before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // First creation only: bind views, forward onCreate to the map view, read the screen
            // size and set up the map; later calls reuse these views and the same map.
            rootView = inflater.inflate(R.layout.fragment_home_layout, null);
            ButterKnife.bind(this,rootView);
            mapView.onCreate(savedInstanceState);
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

            initMap();
        }
        return rootView;
    }

    public void initMap() {
        // The guard makes setupMap run once per map, so listeners are not registered twice.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    private void setupMap() {
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // Registering this fragment as the location source before enabling the location layer
        // below makes AMap call activate and deactivate on it.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float v, float v1) {

            }

            @Override
            public void onSingleTap(float v, float v1) {

            }

            @Override
            public void onFling(float v, float v1) {

            }

            @Override
            public void onScroll(float v, float v1) {
                // Only a scroll whose first value goes past 20 either way hides the popup; for
                // example 25 or -30 hides it and 10 does not.
                if (v > 20 || v < -20)
                    hidePopup();
            }

            @Override
            public void onLongPress(float v, float v1) {

            }

            @Override
            public void onDown(float v, float v1) {

            }

            @Override
            public void onUp(float v, float v1) {

            }

            @Override
            public void onMapStable() {

            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map clears the selection, queues a marker refresh so no option
                // stays titled "select", and hides the popup.
                selectedStation = null;
                handler.sendEmptyMessage(0);
                hidePopup();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Clearing the listener on pause makes onLocationChanged ignore fixes until AMap calls
        // activate again.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The location client exists only once activate has run, so it may still be null here.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate, or null locations, are ignored.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                // Stored as strings so the failure branch can parse them back as a fallback on a
                // later run.
                SpUtils.put("latitude", "" + latitude);
                SpUtils.put("longitude", "" + longitude);

                // Stopping after the first good fix makes each start a single lookup; the location
                // button starts it again.
                locationClient.stopLocation();
                locationChangedListener.onLocationChanged(amapLocation);
                animateToLocation(amapLocation.getLatitude(), amapLocation.getLongitude());
            } else {
                // On failure, the stored position is used only when both parsed values are
                // strictly positive; the default "0.0" fails that test and falls through to the
                // fixed coordinates.
                Double latitude1 = Double.parseDouble(SpUtils.get("latitude", "0.0"));
                Double longitude1 = Double.parseDouble(SpUtils.get("longitude", "0.0"));
                if (latitude1 > 0.0 && longitude1 > 0.0) { //上次记录存在有效经纬度
                    latitude = latitude1;
                    longitude = longitude1;
                } else { // 默认坐标
                    latitude = 39.5427;
                    longitude = 116.2317;
                }

                locationClient.stopLocation();
                // The failed location object is still handed to the map's listener, while the
                // camera moves to the fallback position.
                locationChangedListener.onLocationChanged(amapLocation);
                animateToLocation(latitude, longitude);
                Log.e("onLocationChanged", "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo());
            }
        }
    }

    private void animateToLocation(double latitude, double longitude) {
        // With the popup shown, the camera target is moved south so the point sits above the
        // popup: a screen 1920 high with a 600 popup leaves 1320, over 900, so 0.0115 degrees is
        // subtracted; a result of 900 or less subtracts 0.0075; zoom is always 14.
        if (popupRootLayout.getVisibility() == View.VISIBLE) {
            if (CommonUtils.getScreenHeight(activity) - popupRootLayout.getMeasuredHeight() <= 900)
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude - 0.0075, longitude), 14, 0, 0)));
            else
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude - 0.0115, longitude), 14, 0, 0)));
        } else {
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 14, 0, 0)));
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        // The client is created, given the high-accuracy option and started only on the first
        // activate; later calls just swap the listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getContext());
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
        // Stations are loaded on every activate, not only when the client is first created.
        loadStations();
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    private void requestPermission(String permission) {
        boolean state = ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        // On Android 6.0 and later without the permission, only the request is made and the
        // scanner screen is not opened; otherwise the scanner activity opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !state) {
            String[] permissions = {permission};
            ActivityCompat.requestPermissions(activity, permissions, 1);
        } else {
            startActivity(new Intent(activity, TwoBarCodeChargeActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @OnClick({R.id.navigation, R.id.comment, R.id.search, R.id.two_bar_codes, R.id.location, R.id.iv_question, R.id.popup_root_layout, R.id.details})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details:
                // Opens the station details for the selected station, and this path also passes
                // the stored distance; nothing happens when no station is selected.
                if (selectedStation != null) {
                    Intent intent = new Intent(activity, ChargingStationDetailsActivity.class);
                    intent.putExtra("chargingStationId", "" + selectedStation.getChargingStationId());
                    intent.putExtra("latitude", selectedStation.getLat());
                    intent.putExtra("longitude", selectedStation.getLng());
                    intent.putExtra("distance", selectedStation.getDistance());
                    intent.putExtra("name", selectedStation.getChargingStationName());
                    intent.putExtra("address", selectedStation.getChargingStationAddr());
                    startActivity(intent);
                }
                break;
            case R.id.popup_root_layout:
                // Same detail screen as the details button but without the distance extra.
                if (selectedStation != null) {
                    Intent intent = new Intent(activity, ChargingStationDetailsActivity.class);
                    intent.putExtra("chargingStationId", "" + selectedStation.getChargingStationId());
                    intent.putExtra("latitude", selectedStation.getLat());
                    intent.putExtra("longitude", selectedStation.getLng());
                    intent.putExtra("name", selectedStation.getChargingStationName());
                    intent.putExtra("address", selectedStation.getChargingStationAddr());
                    startActivity(intent);
                }
                break;
            case R.id.iv_question:
                Log.e("TAGTAG", "67ghcejcklejck");
                Intent intent = new Intent(activity, HelpActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.navigation:
                // Navigation needs either of the two map apps named by the string resources; when
                // at least one is installed and a station is selected, one lazily created dialog
                // is refilled with the station position and each app's installed state.
                if (!CommonUtils.isAppInstalled(activity, activity.getString(R.string.gaode_package)) && !CommonUtils.isAppInstalled(activity, activity.getString(R.string.baidu_package))) {
                    Toast.makeText(activity, getResources().getString(R.string.gaodeMapStr), Toast.LENGTH_SHORT).show();
                } else if (selectedStation != null) {
                    if (mapDialog == null)
                        mapDialog = new MapDialog(activity);

                    mapDialog.setLat(selectedStation.getLat());
                    mapDialog.setLng(selectedStation.getLng());
                    mapDialog.setBaiduStatus(CommonUtils.isAppInstalled(activity, activity.getString(R.string.baidu_package)));
                    mapDialog.setGaodeStatus(CommonUtils.isAppInstalled(activity, activity.getString(R.string.gaode_package)));
                    mapDialog.show();
                }
                break;
            case R.id.comment:
                if (selectedStation != null) {
                    Intent intent1 = new Intent(activity, ChargingStationDetailsActivity.class);
                    // Page index 2 makes the comment button open the same detail screen on a
                    // different page.
                    intent1.putExtra("pageIndex", 2);
                    intent1.putExtra("chargingStationId", "" + selectedStation.getChargingStationId());
                    intent1.putExtra("latitude", selectedStation.getLat());
                    intent1.putExtra("longitude", selectedStation.getLng());
                    intent1.putExtra("name", selectedStation.getChargingStationName());
                    intent1.putExtra("address", selectedStation.getChargingStationAddr());
                    startActivity(intent1);
                }
                break;
            case R.id.search:
                Intent i = new Intent(activity, SearchActivity.class);
                // The whole stations list is handed to the search screen as the "data" extra.
                i.putExtra("data", stations);
                startActivity(i);
                break;
            case R.id.two_bar_codes:
                requestPermission(Manifest.permission.CAMERA);
                break;
            case R.id.location:
                // Recentres on the last known position right away, then starts a new lookup whose
                // fix recentres again through onLocationChanged.
                animateToLocation(latitude, longitude);
                locationClient.startLocation();
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The flag is raised before any camera move so that the move's finish hides the popup;
        // selectedStation is cleared until the station lookup returns.
        markerSelected = true;
        selectedStation = null;
        // A marker with no snippet only zooms in one step; otherwise the snippet goes to e's a
        // method with AllStationInfoEntity.class and the result becomes nearestStation.
        if (TextUtils.isEmpty(marker.getSnippet()))
            aMap.moveCamera(CameraUpdateFactory.zoomIn());
        else
            nearestStation = new e().a(marker.getSnippet(), AllStationInfoEntity.class);

        // The chain built on this URL with the user id, token and station id delivers a BaseEntity
        // to the callback; its data becomes selectedStation and fills the popup.
        if (nearestStation != null)
            com.c.a.a_2.b("https://m.evcharge.example/api/1.0/charging/getChargingStation")
                    .a(this)
                    .a("userId", UserSession.userId)
                    .a("token", UserSession.token)
                    .a("chargingStationId", nearestStation.getChargingStationId())
                    .a(new EntityCallback<BaseEntity<ChargingStationEntity>>(activity) {
                        @Override
                        public void a(BaseEntity<ChargingStationEntity> response, Call call, Response response2) {
                            selectedStation = response.getData();
                            if (popupRootLayout.getVisibility() == View.VISIBLE) {
                                updatePopup();
                            } else {
                                // The popup is made visible first and then filled; when it is
                                // already open, it is only refilled.
                                showPopup();
                                updatePopup();

                            }

                        }

                        @Override
                        public void a(Call call, Response response, Exception e) {
                            // Failures are passed through CommonUtils.handleException, then logged
                            // and shown as a toast.
                            e = CommonUtils.handleException(e, activity);
                            Log.e(com.c.a.j.c_2.a, e.getMessage());
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        // Returning true marks the marker click as handled by this listener.
        return true;
    }

    private void showPopup() {
        // Showing the popup also shows the navigation button and hides the find button, the
        // reverse of hidePopup; the check stops the entry animation from replaying.
        if (popupRootLayout.getVisibility() != View.VISIBLE) {
            Animation alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.bottom_in);
            popupRootLayout.startAnimation(alphaAnimation);
            popupRootLayout.setVisibility(View.VISIBLE);
            navigation.setVisibility(View.VISIBLE);
            if (imgFindZ.getVisibility() == View.VISIBLE) {
                imgFindZ.setVisibility(View.GONE);
            }
        }
    }

    private void updatePopup() {
        // Parsing the station's lat and lng assumes both are numeric strings, or parseDouble
        // throws.
        if (selectedStation == null) {
            return;
        }
        animateToLocation(Double.parseDouble(selectedStation.getLat()), Double.parseDouble(selectedStation.getLng()));
        // Queues a refresh so the marker of the new selection is retitled "select".
        handler.sendEmptyMessage(0);
        name.setText(selectedStation.getChargingStationName());
        address.setText(selectedStation.getChargingStationAddr());
        LatLng my = new LatLng(latitude, longitude);
        LatLng stationLatLng = new LatLng(Double.valueOf(selectedStation.getLat()), Double.valueOf(selectedStation.getLng()));
        // The straight-line distance in metres becomes kilometres with at most one decimal; for
        // example 2345 m gives 2.345, formatted as "2.3km".
        float d = AMapUtils.calculateLineDistance(my, stationLatLng);
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        distance.setText(decimalFormat.format(d / 1000) + "km");
        quick.setText("空闲 " + selectedStation.getChargingPile().getQuickCharge().getFree() + " 个 / 共 " + selectedStation.getChargingPile().getQuickCharge().getTotal() + " 个");
        slow.setText("空闲 " + selectedStation.getChargingPile().getSlowCharge().getFree() + " 个 / 共 " + selectedStation.getChargingPile().getSlowCharge().getTotal() + " 个");
        price.setText(selectedStation.getElectricityFee());
        serviceCharge.setText(selectedStation.getServiceFee());
        parkingFees.setText(selectedStation.getParkingFee());
        if (imgFindZ.getVisibility() == View.VISIBLE) {
            imgFindZ.setVisibility(View.GONE);
        }
        // Clearing the flag after the popup is filled keeps the camera move started above from
        // hiding it when it finishes.
        markerSelected = false;
    }

    private void hidePopup() {
        // Hiding also drops the selection and queues a refresh so the highlighted marker returns
        // to "unselect"; the check skips the exit animation when already hidden.
        if (popupRootLayout.getVisibility() != View.GONE) {
            Animation alphaAnimation = AnimationUtils.loadAnimation(activity, R.anim.top_out);
            popupRootLayout.startAnimation(alphaAnimation);
            popupRootLayout.setVisibility(View.GONE);
            navigation.setVisibility(View.GONE);
            selectedStation = null;
            handler.sendEmptyMessage(0);
            if (imgFindZ.getVisibility() == View.GONE) {
                imgFindZ.setVisibility(View.VISIBLE);

            }

        }
    }

    private void loadStations() {
        com.c.a.a_2.b("https://m.evcharge.example/api/1.0/charging/getAllStationInfo")
                .a(this).a("homeFr").a(com.c.a.b.e.FIRST_CACHE_THEN_REQUEST)
                .a(new JsonCallback<BaseEntity<List<AllStationInfoEntity>>>(activity) {
                    @Override
                    public void a(BaseEntity<List<AllStationInfoEntity>> response, Call call, Response response2) {
                        // A null or empty result leaves the current station list and markers
                        // untouched.
                        if (response == null || response.getData() == null || response.getData().size() == 0) {
                            return;
                        }
                        allStations = (ArrayList<AllStationInfoEntity>) response.getData();

                        showStations();
                    }

                    @Override
                    public void a(BaseEntity<List<AllStationInfoEntity>> response, Call call) {
                        // This two-argument callback forwards to the three-argument one with a
                        // null Response, but only on its first call.
                        if (!stationsLoaded) {
                            stationsLoaded = true;
                            a(response, call, null);
                        }
                    }

                    @Override
                    public void a(Call call, Response response, Exception e) {
                        e = CommonUtils.handleException(e, activity);
                        Log.e(com.c.a.j.c_2.a, e.getMessage());

                    }
                });
    }

    private void refreshMarkers() {
        // Titles mark the selected station: each option's snippet is passed back through e's a
        // method and its station id is compared with the selected one.
        if (selectedStation != null) {
            for (int i = 0; i < markerOptions.size(); i++) {
                AllStationInfoEntity allStationInfoEntity = new e().a(markerOptions.get(i).getSnippet(), AllStationInfoEntity.class);
                if (allStationInfoEntity.getChargingStationId() == selectedStation.getChargingStationId()) {
                    markerOptions.get(i).title("select");
                } else {
                    markerOptions.get(i).title("unselect");
                }
            }
        } else {
            for (int j = 0; j < markerOptions.size(); j++) {
                markerOptions.get(j).title("unselect");
            }
        }
        // Only options whose projected point lies inside the screen, edges included, go on to
        // clustering.
        final Projection projection = aMap.getProjection();
        visibleMarkerOptions.clear();
        for (MarkerOptions markerOption : markerOptions) {
            Point point = projection.toScreenLocation(markerOption.getPosition());
            if (point.x >= 0 && point.y >= 0 && point.x <= screenWidth && point.y <= screenHeight) {
                visibleMarkerOptions.add(markerOption);
            }
        }

        // First fit: an option joins the first existing cluster whose bounds contain its position,
        // otherwise it starts a new cluster, so the result depends on list order.
        ArrayList<MarkerCluster> clusters = new ArrayList<>();
        for (MarkerOptions markerOption : visibleMarkerOptions) {
            if (clusters.size() == 0) {
                clusters.add(new MarkerCluster(activity, markerOption, projection, clusterRadius));
                continue;
            }
            boolean flag = false;
            for (MarkerCluster cluster : clusters) {
                if (cluster.getBounds().contains(markerOption.getPosition())) {
                    cluster.addMarkerOptions(markerOption);
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                clusters.add(new MarkerCluster(activity, markerOption, projection, clusterRadius));
            }
        }
        // Clearing the map removes every marker, including the location marker, which is why
        // addLocationMarker runs again below.
        aMap.clear();
        // 两个点相距不足1000米时拆开分别显示
        ArrayList<MarkerCluster> clustersTemp = new ArrayList<>();
        // A cluster of exactly two options is split into two single clusters when the points are
        // under 1000 m apart; for example 600 m apart gives two markers, and 1500 m apart keeps
        // one cluster.
        for (int i = 0; i < clusters.size(); i++) {
            if (clusters.get(i).items.size() == 2) {
                double latitude1 = clusters.get(i).items.get(0).getPosition().latitude;
                double longitude1 = clusters.get(i).items.get(0).getPosition().longitude;
                double latitude2 = clusters.get(i).items.get(1).getPosition().latitude;
                double longitude2 = clusters.get(i).items.get(1).getPosition().longitude;
                float startToend = AMapUtils.calculateLineDistance(new LatLng(latitude1, longitude1), new LatLng(latitude2, longitude2));
                if (startToend < 1000) {
                    for (int j = 0; j < clusters.get(i).items.size(); j++) {
                        clustersTemp.add(new MarkerCluster(activity, clusters.get(i).items.get(j), clusters.get(i).projection, clusterRadius));
                    }
                } else {
                    clustersTemp.add(clusters.get(i));
                }
            } else {
                clustersTemp.add(clusters.get(i));
            }
        }
        for (final MarkerCluster cluster : clustersTemp) {
            if (cluster == null) {
                return;
            }
            CameraUpdateFactory.zoomIn().getCameraUpdateFactoryDelegate();
            cluster.addCluster(cluster);
        }
        // The location marker is added before the cluster markers.
        addLocationMarker();
        for (final MarkerCluster markerCluster : clustersTemp) {
            aMap.addMarker(markerCluster.getMarkerOptions());
        }
        // 找出离当前位置最近的充电站
        float minDistance = 0;
        // Stations with an empty lat or lng are skipped. Index 0 seeds the minimum, and a later
        // station replaces it when its distance is less than or equal, so on a tie the later
        // station wins.
        for (int i = 0; i < allStations.size(); i++) {
            if (TextUtils.isEmpty(allStations.get(i).getLat()) || TextUtils.isEmpty(allStations.get(i).getLng()))
                continue;
            LatLng my = new LatLng(latitude, longitude);
            LatLng stationLatLng = new LatLng(Double.valueOf(allStations.get(i).getLat()), Double.valueOf(allStations.get(i).getLng()));
            float d = AMapUtils.calculateLineDistance(my, stationLatLng);
            if (i == 0) {
                nearestStation = allStations.get(0);
                minDistance = d;
            }
            if (minDistance >= d) {
                minDistance = d;
                nearestStation = allStations.get(i);
            }
        }
    }

    private void addLocationMarker() {
        // Marks the device at the last known latitude and longitude with its own icon.
        MarkerOptions locationMarker = new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.my_pgs_icon));
        aMap.addMarker(locationMarker);
    }

    /**
     * Latest camera centre, updated on every camera change; the find button searches around it.
     */
    private LatLng target;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        target = cameraPosition.target;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Every finished camera move queues a refresh, because the visible set and the clusters
        // depend on the view; the popup closes only while a marker tap is pending.
        handler.sendEmptyMessage(0);
        if (markerSelected)
            hidePopup();
    }

    private void showStations() {
        // The map is cleared, station options are rebuilt from allStations, and markers are
        // refreshed now and once more when the queued message is handled.
        aMap.clear();
        addStationMarkers(stations);
        addLocationMarker();
        handler.sendEmptyMessage(0);

        imgFindZ.setVisibility(View.VISIBLE);

        refreshMarkers();
    }

    private ArrayList<AllStationInfoEntity> allStations = new ArrayList<>();

    private void addStationMarkers(final List<ChargingStationEntity> stations) {
        // Options are built from allStations, and an empty list leaves the current options as they
        // are.
        if (allStations == null || allStations.size() == 0)
            return;
        markerOptions.clear();
        AllStationInfoEntity allStationInfoEntity;
        for (int i = 0; i < allStations.size(); i++) {
            allStationInfoEntity = allStations.get(i);
            allStationInfoEntity.setSelect(false);
            MarkerOptions markerOption = new MarkerOptions();
            // An anchor of 1.0, 1.0 pins the icon's bottom-right corner to the station position.
            markerOption.anchor(1.0f, 1.0f);
            markerOption.position(new LatLng(Double.parseDouble(allStationInfoEntity.getLat()), Double.parseDouble(allStationInfoEntity.getLng())));
            // The snippet holds what e's a method gives for the entity; onMarkerClick and
            // refreshMarkers turn it back into an AllStationInfoEntity, and a non-empty snippet is
            // what marks a station marker for taps.
            markerOption.snippet(new e().a(allStationInfoEntity));
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.pic_map_pointer));
            markerOption.title("unselect");
            markerOptions.add(markerOption);
        }
        // Building markers also starts the ongoing-order check, which runs at most once per
        // fragment.
        requestOngoingOrder();
    }

    private boolean orderRequested = false;

    public void requestOngoingOrder() {
        // The flag is set before the call, so a failed check is not retried by later station
        // loads.
        if (!orderRequested) {
            orderRequested = true;
            com.c.a.a_2.b("https://m.evcharge.example/api/1.0/charging/getOngoingOrder").a(this)
                    .a("userId", SpUtils.get("userId", ""))
                    .a("token", SpUtils.get("token", ""))
                    .a(new JsonCallback<BaseEntity<OngoingOrder>>(activity) {
                        @Override
                        public void a(BaseEntity<OngoingOrder> response, Call call, Response response2) {
                            // A "200" status with ongoing equal to 1 shows the charging dialog;
                            // any other status shows the server message as a toast.
                            if ("200".equals(response.getStatus().getCode())) {
                                if (response.getData() != null && response.getData().getOngoing() == 1) {
                                    showChargingDialog(response.getData().getChargingRecordId());
                                }
                            } else {
                                Toast.makeText(activity, response.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void a(Call call, Response response, Exception e) {
                            e = CommonUtils.handleException(e, activity);
                            Log.e(com.c.a.j.c_2.a, e.getMessage());
                        }
                    });
        }
    }

    private DialogManage dialog;

    private void showChargingDialog(final int chargingRecordId) {
        // The DialogManage instance is fetched lazily and kept for later calls.
        if (dialog == null)
            dialog = DialogManage.getInstance();
        dialog.showNotifyDialog(activity, R.string.chargingOrder, R.string.konwn, R.string.rightaway_see, R.string.charging, R.drawable.bg,
                R.drawable.logo_icon_cancel, new DialogManage.AlertOnClickListener() {
                    @Override
                    public void confirmClick() {

                    }

                    // The cancel callback opens the charging screen for the given record id, and
                    // the confirm callback does nothing here.
                    @Override
                    public void cancelClick() {
                        Intent intent = new Intent(activity, ChargeActivity.class);
                        intent.putExtra("chargingRecordId", chargingRecordId);
                        activity.startActivity(intent);
                    }
                }, true);
    }

    private MapDialog mapDialog;

    @OnClick(R.id.img_find_z)
    public void onClick() {
        selectedStation = null;

        // Clears the selection, then asks for the station near the current camera centre (target
        // from onCameraChange) with the long value 10000; a "200" result becomes selectedStation
        // and opens or refreshes the popup, and other statuses show their message.
        com.c.a.a_2.b("https://m.evcharge.example/api/1.0/charging/getNearStation")
                .a(this)
                .a("lat", target.latitude)
                .a("lng", target.longitude)
                .a(10000 * 1L)
                .a(new EntityCallback<BaseEntity<ChargingStationEntity>>(activity) {
                    @Override
                    public void a(BaseEntity<ChargingStationEntity> response, Call call, Response response2) {
                        if ("200".equals(response.getStatus().getCode())) {
                            selectedStation = response.getData();
                            if (popupRootLayout.getVisibility() == View.VISIBLE) {
                                updatePopup();
                            } else {
                                showPopup();
                                updatePopup();

                            }
                        } else {
                            Toast.makeText(activity, response.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void a(Call call, Response response, Exception e) {
                        e = CommonUtils.handleException(e, activity);
                        Log.e(com.c.a.j.c_2.a, e.getMessage());
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });


    }

}

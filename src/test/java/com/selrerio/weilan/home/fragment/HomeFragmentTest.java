/*
 * Drives MainActivity under Robolectric to check the home map tab: which charging stations appear
 * as markers, which city and camera position the map settles on, the station cards shown in the
 * main activity's charge dialog, and the prompt to return to an unfinished charge. Most tests
 * first call openMap, which builds the activity, picks the HomeFragment out of the support
 * fragments, keeps its map and runs the main looper for two seconds. The helpers stationsOnMap and
 * markerOf then read the MarkerInfo objects attached to the markers. Each test starts signed out
 * because the @Before method clears the static session.
 */
package com.selrerio.weilan.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.charge.ChargingStationDetailsActivity;
import com.selrerio.weilan.activity.charge.DuringChargeDirectActivity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.AllStationInfoEntity;
import com.selrerio.weilan.fragment.home.find.CityActivity;
import com.selrerio.weilan.utils.MapMarkerHelper;
import com.selrerio.weilan.widgets.MapDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1 stations on the map, C2 the map's city, C3 nearest station, C4 a marker's card, C14 an unfinished charge. */
public class HomeFragmentTest extends AppTestCase {

    /**
     * Set by openMap (or by the same steps written out in one test) and read by the helpers; JUnit
     * makes a new instance for each test, so they never carry over between tests.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomeFragment home;
    private AMap map;

    /**
     * The session fields are static, so a sign-in from an earlier test would otherwise leak in;
     * tests that need an account call signIn after this has run.
     */
    @Before
    public void signedOut() {
        UserSession.userId = null;
        UserSession.token = null;
    }

    private void openMap() throws Exception {
        // setup() takes the activity through create, start and resume, so the fragment's view and
        // map exist before they are read below.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // If more than one HomeFragment were present the last one would win; if there were none,
        // home stays null and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        map = home.mapView.getMap();
        // Two seconds of simulated main-looper time lets the posted location and loading work run;
        // the clock is virtual, so no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Gathers station ids from every marker whose object is a MarkerInfo, so a marker grouping
     * several stations adds all of them and markers carrying other objects are skipped. The
     * TreeSet drops duplicates and makes equality with an expected set independent of marker
     * order.
     */
    private Set<Integer> stationsOnMap() {
        Set<Integer> ids = new TreeSet<>();
        for (Marker m : map.getMarkers()) {
            if (m.getObject() instanceof MapMarkerHelper.MarkerInfo) {
                for (AllStationInfoEntity s : ((MapMarkerHelper.MarkerInfo) m.getObject()).getStations()) ids.add(s.getChargingStationId());
            }
        }
        return ids;
    }

    /**
     * Matches only a marker holding exactly one station with that id; a station grouped into a
     * multi-station marker gives null, which is why the test waits for a non-null result before
     * clicking.
     */
    private Marker markerOf(int stationId) {
        for (Marker m : map.getMarkers()) {
            if (m.getObject() instanceof MapMarkerHelper.MarkerInfo && ((MapMarkerHelper.MarkerInfo) m.getObject()).getStations().size() == 1
                    && ((MapMarkerHelper.MarkerInfo) m.getObject()).getStations().get(0).getChargingStationId() == stationId) return m;
        }
        return null;
    }

    @Test
    public void mapShowsTheStationsOfMyCity() throws Exception {
        openMap();
        // waitUntil keeps polling until the set equals exactly these six ids, so one extra or
        // missing station keeps it waiting.
        waitUntil(() -> stationsOnMap().equals(new TreeSet<>(java.util.Arrays.asList(101, 102, 103, 104, 105, 106))));
        assertEquals("上海市", home.citySelector.getText().toString());
        // The tolerance of 0.001 lets the camera target differ from 31.2304 by up to a thousandth
        // of a degree.
        assertEquals(31.2304, map.getCameraPosition().target.latitude, 0.001);
    }

    @Test
    public void withoutAFixTheMapUsesTheLastKnownPlaceAndSaysSo() throws Exception {
        // The property is set only while the map opens, and the finally block clears it so it
        // cannot reach later tests, even if openMap throws.
        System.setProperty("weilan.locationError", "12");
        try {
            // The saved position is written before the activity is built so it is already in place
            // when the map opens; the camera check below expects this latitude.
            com.selrerio.weilan.utils.SpUtils.putString("latitude", "31.2236");
            com.selrerio.weilan.utils.SpUtils.putString("longitude", "121.4453");
            openMap();
        } finally {
            System.clearProperty("weilan.locationError");
        }
        // getLatestDialog returns the most recently shown dialog, here the one asking the user to
        // check the network or the location permission.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请检查设备网络状况或开启定位权限", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(31.2236, map.getCameraPosition().target.latitude, 0.001);
    }

    @Test
    public void tappingLocateBeforeTheFirstFixStillShowsMyCity() throws Exception {
        // These are openMap's steps, but the locate button is clicked before the looper runs, so
        // the tap happens before any location work has been done.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        map = home.mapView.getMap();
        home.getView().findViewById(R.id.location).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> stationsOnMap().equals(new TreeSet<>(java.util.Arrays.asList(101, 102, 103, 104, 105, 106))));
        assertEquals("上海市", home.citySelector.getText().toString());
    }

    @Test
    public void choosingACityMovesTheMapThere() throws Exception {
        openMap();
        // Robolectric records the started intent instead of launching anything, so the test builds
        // CityActivity itself from that intent.
        home.ll_search_city.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), intent.getComponent().getClassName());
        CityActivity city = Robolectric.buildActivity(CityActivity.class, intent).setup().get();
        GridView hot = (GridView) city.findViewById(R.id.gv_hot_city);
        // The hot-city grid fills in asynchronously; it must hold two entries before the first one
        // is picked.
        waitUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 2);
        // getView builds a new row view; clicking it must pick the city and finish CityActivity,
        // as the next assertion checks.
        hot.getAdapter().getView(0, null, hot).performClick();
        assertTrue(city.isFinishing());

        // The pause and resume give the home screen the resume pass in which the chosen city takes
        // effect; the two-second idle then lets the stations reload.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("北京市", home.citySelector.getText().toString());
        waitUntil(() -> stationsOnMap().equals(java.util.Collections.singleton(201)));
        assertEquals(39.9, map.getCameraPosition().target.latitude, 0.1);
    }

    @Test
    public void findNearestShowsItsCard() throws Exception {
        openMap();
        waitUntil(() -> !stationsOnMap().isEmpty());
        map.dragMap(2, 2);
        home.imgFindZ.performClick();
        // The card is a dialog owned by MainActivity; its name view is fetched once and polled
        // until the loaded station name appears.
        TextView name = (TextView) main.getChargeDialog().findViewById(R.id.name);
        waitUntil(() -> "人民广场充电站".equals(name.getText().toString()));
        assertTrue(main.getChargeDialog().isShowing());
    }

    @Test
    public void tappingAMarkerShowsItsCardThenDetailsAndNavigation() throws Exception {
        openMap();
        waitUntil(() -> markerOf(105) != null);
        map.clickMarker(markerOf(105));
        TextView name = (TextView) main.getChargeDialog().findViewById(R.id.name);
        waitUntil(() -> "静安寺充电站".equals(name.getText().toString()));
        assertEquals("1.20元/度", ((TextView) main.getChargeDialog().findViewById(R.id.price)).getText().toString());

        // With no package by that name installed the click only shows a toast; after the shadow
        // package manager installs a PackageInfo under R.string.gaode_package, the same click
        // opens a MapDialog.
        main.getChargeDialog().findViewById(R.id.tv_navigation).performClick();
        assertEquals(main.getString(R.string.gaodeMapStr), ShadowToast.getTextOfLatestToast());
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = main.getString(R.string.gaode_package);
        shadowOf(main.getPackageManager()).installPackage(gaode);
        main.getChargeDialog().findViewById(R.id.tv_navigation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MapDialog && dialog.isShowing());
        // Dismissed so that the clicks that follow go to the charge dialog's buttons.
        dialog.dismiss();

        main.getChargeDialog().findViewById(R.id.comment).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChargingStationDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("105", intent.getStringExtra("chargingStationId"));
        // The card's comment button must pass the id as a string extra and pageIndex 2.
        assertEquals(2, intent.getIntExtra("pageIndex", 0));
    }

    @Test
    public void anUnfinishedChargeOffersToGoBackToIt() throws Exception {
        // This account has charge record 5014 still running; the prompt appears only after that
        // check returns, so the test waits for a dialog that has btn_ok.
        signIn("13800000001", "654321");
        openMap();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(DuringChargeDirectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5014, intent.getIntExtra("chargingRecordId", 0));
    }
}

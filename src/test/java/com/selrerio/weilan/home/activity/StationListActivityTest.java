/*
 * Tests station filtering on the home map and in StationListActivity against six stations, using
 * FilterScreenActivity for the map and ScreenActivity for the list. Filter choices live in static
 * selection collections on those screens. Helpers collect station ids from the map's markers or
 * from a list's adapter, and pick the 特来电 operator or the 欧标 connector on a filter screen. Tests
 * check that one choice narrows the results, and that a choice saved earlier still applies when
 * the screen is reopened and confirmed with another. One test checks that a list paused under the
 * filter screen reloads filtered when it resumes.
 */
package com.selrerio.weilan.home.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.entity.AllStationInfoEntity;
import com.selrerio.weilan.entity.SearchStationEntity;
import com.selrerio.weilan.home.fragment.DistanceFragment;
import com.selrerio.weilan.home.fragment.FreeFragmnet;
import com.selrerio.weilan.home.fragment.HomeFragment;
import com.selrerio.weilan.utils.MapMarkerHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** C5 filter the map's stations; C6 the station list by distance / free piles, filtered. */
public class StationListActivityTest extends AppTestCase {


    @After
    public void clearFilters() {
        FilterScreenActivity.selectedOperationNames.clear();
        ScreenActivity.selectedOperations.clear();
        FilterScreenActivity.selectedConnectorCodes.clear();
        ScreenActivity.selectedConnectors.clear();
    }

    private static HomeFragment home(MainActivity main) {
        // Returns the first HomeFragment among the activity's support fragments, or null when none
        // is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        return null;
    }

    private static Set<Integer> stationsOnMap(HomeFragment home) {
        Set<Integer> ids = new TreeSet<>();
        // A marker can carry a MarkerInfo holding several stations, and every station in it is
        // collected; markers carrying any other object are skipped. The TreeSet drops duplicates
        // and can be compared with equals against an expected set.
        for (Marker m : ((com.amap.api.maps.TextureMapView) home.getView().findViewById(R.id.mapView)).getMap().getMarkers()) {
            if (m.getObject() instanceof MapMarkerHelper.MarkerInfo) {
                for (AllStationInfoEntity s : ((MapMarkerHelper.MarkerInfo) m.getObject()).getStations()) ids.add(s.getChargingStationId());
            }
        }
        return ids;
    }

    private static List<Integer> ids(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        // Returns an empty list while the RecyclerView has no adapter yet, so wait conditions can
        // poll before the first page arrives.
        if (list.getAdapter() == null) return ids;
        for (Object s : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) ids.add(((SearchStationEntity) s).getChargingStationId());
        return ids;
    }

    /** The lists show a page 100 ms after it arrives. */
    private static void settle(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Each poll first advances the main looper by 200 ms, more than the 100 ms delay, so a
        // page posted with that delay is shown before the condition is checked.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.call();
        });
    }

    /** Picks 特来电 among the operators of a filter screen and confirms. */
    private static void chooseOperator(android.app.Activity screen) throws Exception {
        GridView operators = (GridView) screen.findViewById(R.id.gv_operation_hoice);
        // The operator grid must hold its three entries before position 1 is clicked with the view
        // its adapter builds; btn_ok then confirms the choice.
        waitUntil(() -> operators.getAdapter() != null && operators.getAdapter().getCount() == 3);
        operators.performItemClick(operators.getAdapter().getView(1, null, operators), 1, 1);
        screen.findViewById(R.id.btn_ok).performClick();
    }

    /** Picks 欧标 among the connectors of a filter screen (not confirmed). */
    private static void chooseEuropeanConnector(android.app.Activity screen) throws Exception {
        GridView connectors = (GridView) screen.findViewById(R.id.gv_interface_choice);
        // The connector grid is expected to list two entries. Position 1 is only selected here, so
        // callers press btn_ok themselves or let chooseOperator confirm both choices together.
        waitUntil(() -> connectors.getAdapter() != null && connectors.getAdapter().getCount() == 2);
        connectors.performItemClick(connectors.getAdapter().getView(1, null, connectors), 1, 1);
    }

    @Test
    public void filterNarrowsTheMap() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = home(controller.get());
        // Advancing 2 seconds lets the map's start-up work run before polling for its six
        // stations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> stationsOnMap(home).size() == 6);
        home.getView().findViewById(R.id.iv_filter).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FilterScreenActivity.class.getName(), intent.getComponent().getClassName());
        // The filter screen is built separately from the intent and not shown over the main
        // activity.
        FilterScreenActivity filter = Robolectric.buildActivity(FilterScreenActivity.class, intent).setup().get();
        chooseOperator(filter);
        // The pause and resume reproduce the return from the filter screen; the map is expected to
        // reapply the saved filter then.
        controller.pause().resume();
        // With 特来电 chosen, only stations 102 and 105 remain.
        waitUntil(() -> stationsOnMap(home).equals(new TreeSet<>(Arrays.asList(102, 105))));
    }

    /** the map's filter reopened: the saved connector (欧标) still counts when 确定 is pressed again */
    @Test
    public void reopenedMapFilterKeepsTheSavedConnector() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = home(controller.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> stationsOnMap(home).size() == 6);
        home.getView().findViewById(R.id.iv_filter).performClick();
        FilterScreenActivity filter = Robolectric.buildActivity(FilterScreenActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        chooseEuropeanConnector(filter);
        filter.findViewById(R.id.btn_ok).performClick();
        controller.pause().resume();
        waitUntil(() -> stationsOnMap(home).equals(new TreeSet<>(Arrays.asList(103, 105))));

        butterknife.internal.ClickGuard.reset();
        home.getView().findViewById(R.id.iv_filter).performClick();
        // The connector is not picked again here; it comes from the saved selection and combines
        // with the newly chosen operator.
        chooseOperator(Robolectric.buildActivity(FilterScreenActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get());
        controller.pause().resume();
        // 欧标 and 特来电: only 105
        waitUntil(() -> stationsOnMap(home).equals(new TreeSet<>(Arrays.asList(105))));
    }

    @Test
    public void listByDistanceAndByFreePilesThenFiltered() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home(main).getView().findViewById(R.id.ib_stationlist).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StationListActivity.class.getName(), intent.getComponent().getClassName());
        StationListActivity list = Robolectric.buildActivity(StationListActivity.class, intent).setup().get();
        DistanceFragment distance = null;
        FreeFragmnet free = null;
        // Both pages are found among the list activity's fragments by type; if either is missing,
        // the getView calls below throw NullPointerException.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof DistanceFragment) distance = (DistanceFragment) f;
            if (f instanceof FreeFragmnet) free = (FreeFragmnet) f;
        }
        RecyclerView near = (RecyclerView) distance.getView().findViewById(R.id.search_history_list);
        settle(() -> ids(near).size() == 6);
        // The distance page is expected to start with stations 101 and then 106.
        assertEquals(Arrays.asList(101, 106), ids(near).subList(0, 2));

        ((ViewPager) list.findViewById(R.id.mViewPager)).setCurrentItem(1);
        RecyclerView most = (RecyclerView) free.getView().findViewById(R.id.search_history_list);
        settle(() -> ids(most).size() == 6);
        assertEquals(Integer.valueOf(103), ids(most).get(0));

        // The list's filter opens from the action_screen menu item and leads to ScreenActivity,
        // not to the map's FilterScreenActivity.
        shadowOf(list).clickMenuItem(R.id.action_screen);
        Intent screen = shadowOf(list).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), screen.getComponent().getClassName());
        chooseOperator(Robolectric.buildActivity(ScreenActivity.class, screen).setup().get());
        // After the operator choice, the distance list reloads to 102 then 105, and the order is
        // checked too.
        settle(() -> ids(near).equals(Arrays.asList(102, 105)));
    }

    /** the list's filter reopened: the saved connector (欧标) still counts when 确定 is pressed again */
    @Test
    public void reopenedListFilterKeepsTheSavedConnector() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home(main).getView().findViewById(R.id.ib_stationlist).performClick();
        StationListActivity list = Robolectric.buildActivity(StationListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Assumes the distance page is the first fragment in the manager.
        RecyclerView near = (RecyclerView) ((DistanceFragment) list.getSupportFragmentManager().getFragments().get(0)).getView().findViewById(R.id.search_history_list);
        settle(() -> ids(near).size() == 6);
        shadowOf(list).clickMenuItem(R.id.action_screen);
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        chooseEuropeanConnector(screen);
        screen.findViewById(R.id.btn_ok).performClick();
        // Compared as sets, so only which stations remain is checked, not the order of 103 and
        // 105.
        settle(() -> new TreeSet<>(ids(near)).equals(new TreeSet<>(Arrays.asList(103, 105))));

        shadowOf(list).clickMenuItem(R.id.action_screen);
        chooseOperator(Robolectric.buildActivity(ScreenActivity.class, shadowOf(list).getNextStartedActivity()).setup().get());
        // 欧标 and 特来电: only 105
        settle(() -> ids(near).equals(Arrays.asList(105)));
    }

    /** the list is paused under the filter screen: it still reloads with the filter on its return */
    @Test
    public void listPausedUnderTheFilterReloadsFiltered() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home(main).getView().findViewById(R.id.ib_stationlist).performClick();
        ActivityController<StationListActivity> controller = Robolectric.buildActivity(StationListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView near = (RecyclerView) ((DistanceFragment) controller.get().getSupportFragmentManager().getFragments().get(0)).getView().findViewById(R.id.search_history_list);
        settle(() -> ids(near).size() == 6);

        shadowOf(controller.get()).clickMenuItem(R.id.action_screen);
        Intent screen = shadowOf(controller.get()).getNextStartedActivity();
        // The list is paused before the filter is confirmed, as it would be under the filter
        // screen, so the change arrives while it is not resumed.
        controller.pause();
        chooseOperator(Robolectric.buildActivity(ScreenActivity.class, screen).setup().get());
        // Only on resume is the list expected to reload with the operator filter applied.
        controller.resume();
        settle(() -> ids(near).equals(Arrays.asList(102, 105)));
    }
}

/*
 * Drives three flows from MainActivity's service and home tabs through Robolectric. A service tile
 * opens the nearby shop list. Another tile opens the pile location picker, which leads to an
 * application form and then the record list. The home tab's question icon opens the help screen.
 * Each step takes the next started intent from the previous activity's shadow, checks its class
 * and extras, then builds the next activity from that same intent. Location values and the sign-in
 * are set before MainActivity is built.
 */
package com.selrerio.weilan.activity.navigation.find;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.user.HelpActivity;
import com.selrerio.weilan.entity.AddressEntity;
import com.selrerio.weilan.home.fragment.HomeFragment;
import com.selrerio.weilan.service.fragment.ServiceFragment;
import com.selrerio.weilan.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C20 nearby repair shops, C21 apply for a pile at a map spot and see my applications, C23 charging help. */
public class ServiceToolsTest extends AppTestCase {


    /**
     * Returns the first fragment in MainActivity's support fragment manager that is an instance of
     * type, or null when none is attached; callers dereference the result at once, so the tab must
     * already be added.
     */
    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Taps a tile of the service tab's tool list. */
    private static void tool(MainActivity main, int type) {
        // A bare entity with only its type set is enough, because the tile is handed straight to
        // ServiceFragment's click handler rather than tapped in a list.
        com.selrerio.weilan.entity.ServiceListEntity tile = new com.selrerio.weilan.entity.ServiceListEntity();
        tile.setType(type);
        tab(main, ServiceFragment.class).onServiceItemClick(tile);
    }

    private static Intent next(android.app.Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so a second next() for the same
        // launch gets null and fails on getComponent().
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void nearbyRepairShops() throws Exception {
        // Latitude, longitude and city go into SpUtils before MainActivity is built, so they are
        // already stored when the tabs and the shop screen start.
        SpUtils.putString("latitude", "31.2304");
        SpUtils.putString("longitude", "121.4737");
        SpUtils.putString("cityName", "上海市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the service tab first makes sure ServiceFragment is attached, so tab() in
        // tool() does not return null.
        main.findViewById(R.id.nav_service).performClick();
        tool(main, 4);
        NearbyShopActivity shops = Robolectric.buildActivity(NearbyShopActivity.class, next(main, NearbyShopActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) shops.findViewById(R.id.swipe_target);
        // Each poll advances the main looper by 600 ms so delayed posts run, and passes once the
        // adapter exists and holds exactly three shops.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3;
        });
        assertEquals("静安寺汽车维修中心", ((AddressEntity) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getTitle());
        // Measuring and laying out at 1080 by 1920 creates the row views; without this,
        // getChildAt(0) returns null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.distance).performClick();
        // Tapping the first row's distance is expected to show the gaodeMapStr string as a toast.
        assertEquals(shops.getString(R.string.gaodeMapStr), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyForAPileAtTheMapCentre() throws Exception {
        // The sign-in comes before MainActivity is built, so the application form and the record
        // list run with a session.
        signIn("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_service).performClick();
        tool(main, 2);
        Intent intent = next(main, ElectricPileActivity.class);
        // The picker must receive type 1; the default of 0 makes a missing extra fail the check.
        assertEquals(1, intent.getIntExtra("type", 0));
        ElectricPileActivity picker = Robolectric.buildActivity(ElectricPileActivity.class, intent).setup().get();
        TextView address = (TextView) picker.findViewById(R.id.tv_address);
        // Waits until the address label contains the city name, so the map centre is resolved
        // before next is pressed.
        waitUntil(() -> address.getText().toString().contains("上海市"));
        picker.findViewById(R.id.btn_next).performClick();
        Intent form = next(picker, EditElectricPileInfoActivity.class);
        // The latitude extra is a string; it is parsed and compared with a tolerance of 0.01.
        assertEquals(31.2304, Double.parseDouble(form.getStringExtra("latitude")), 0.01);

        EditElectricPileInfoActivity apply = Robolectric.buildActivity(EditElectricPileInfoActivity.class, form).setup().get();
        ((EditText) apply.findViewById(R.id.et_name)).setText("张三");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800000000");
        apply.findViewById(R.id.btn_submit).performClick();
        // peekNextStartedActivity leaves the intent queued, so next() on the following line can
        // still take it.
        waitUntil(() -> shadowOf(apply).peekNextStartedActivity() != null);
        ApplyRecordActivity records = Robolectric.buildActivity(ApplyRecordActivity.class, next(apply, ApplyRecordActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // The single record's location must contain the same city name the picker showed.
        assertTrue(((com.selrerio.weilan.entity.ApplyRecordEntity) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getLocation().contains("上海市"));
    }

    @Test
    public void chargingHelpFromTheMap() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The question icon is reached through HomeFragment's view, which setup() has already
        // created.
        tab(main, HomeFragment.class).getView().findViewById(R.id.iv_question).performClick();
        Intent intent = next(main, HelpActivity.class);
        // The help screen must be started with type 3; the default of 0 makes a missing extra
        // fail.
        assertEquals(3, intent.getIntExtra("type", 0));
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        // Passes as long as the help screen is still open after setup.
        assertTrue(!help.isFinishing());
    }
}

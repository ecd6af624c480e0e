/*
 * Opens the service tab of MainActivity and checks its RecyclerView: row 0 is a header holding an
 * ad banner, and rows 1 to 5 are tools. The banner helper finds the ViewPager inside the banner
 * and returns its first page once one exists; the ad test clicks that page and expects a
 * WebChromeActivity intent carrying the ad's URL on the test server. The grid test checks that
 * scanning asks a signed-out user to log in. It then checks that, once signed in and with camera
 * permission, each tool starts its screen with the expected extra.
 */
package com.selrerio.weilan.service.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.WebChromeActivity;
import com.selrerio.weilan.activity.navigation.find.ElectricPileActivity;
import com.selrerio.weilan.activity.navigation.find.NearbyShopActivity;
import com.selrerio.weilan.activity.user.HelpActivity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.fragment.home.CarTestHelper;
import com.selrerio.weilan.home.activity.QrcodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K20: the 服务 tab's ads open in WebChromeActivity; K21: its grid of tools. */
public class ServiceFragmentTest extends AppTestCase {


    /**
     * Searches breadth first from the banner view, queuing the children of each ViewGroup, and
     * stops at the first ViewPager. It returns null while that pager has no pages, so waitUntil
     * can poll until the ads have loaded.
     */
    private static View banner(ServiceFragment service) {
        View row = CarTestHelper.row(service.mRecyclerView, 0);
        ViewPager pager = null;
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(row.findViewById(R.id.banner));
        while (pager == null && !views.isEmpty()) {
            View v = views.poll();
            if (v instanceof ViewPager) {
                pager = (ViewPager) v;
            } else if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        // Only the first page is returned; clicking it must open that ad's link.
        return pager.getChildCount() == 0 ? null : pager.getChildAt(0);
    }

    @Test
    public void adsOpenTheirLink() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ServiceFragment service = (ServiceFragment) CarTestHelper.openTab(main, R.id.nav_service);
        waitUntil(() -> banner(service) != null);
        banner(service).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebChromeActivity.class.getName(), web.getComponent().getClassName());
        // The server's port can change from run to run, so the expected URL is built from it.
        assertEquals("http://127.0.0.1:" + server.port() + "/static/ad.html", web.getStringExtra("url"));
    }

    @Test
    public void gridStartsTheTools() throws Exception {
        // An empty id and token make the tab start with no user, so the scan row below meets the
        // login check.
        UserSession.userId = "";
        UserSession.token = "";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceFragment service = (ServiceFragment) CarTestHelper.openTab(main, R.id.nav_service);
        // header + 5 tools: 扫码充电, 申请建桩, 共享电桩, 附近维修店, 应急电话
        assertEquals(6, service.mRecyclerView.getAdapter().getItemCount());
        // not signed in: scanning asks to log in
        CarTestHelper.row(service.mRecyclerView, 1).performClick();
        // Nothing is started; a login prompt dialog is shown instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        signIn("13800000000", "123456");
        // Camera permission is granted through the application's shadow so that the scan row's
        // click can start QrcodeActivity.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        CarTestHelper.row(service.mRecyclerView, 1).performClick();
        assertEquals(QrcodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        CarTestHelper.row(service.mRecyclerView, 2).performClick();
        Intent apply = shadowOf(main).getNextStartedActivity();
        assertEquals(ElectricPileActivity.class.getName(), apply.getComponent().getClassName());
        // Rows 2 and 3 both carry a type extra, 1 and 2; for row 3 only the type is checked, not
        // the class.
        assertEquals(1, apply.getIntExtra("type", 0));
        CarTestHelper.row(service.mRecyclerView, 3).performClick();
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
        CarTestHelper.row(service.mRecyclerView, 4).performClick();
        Intent shops = shadowOf(main).getNextStartedActivity();
        assertEquals(NearbyShopActivity.class.getName(), shops.getComponent().getClassName());
        // The repair-shop row passes position 1, and the emergency-phone row opens HelpActivity
        // with type 4.
        assertEquals(1, shops.getIntExtra("position", 0));
        CarTestHelper.row(service.mRecyclerView, 5).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(4, help.getIntExtra("type", 0));
    }
}

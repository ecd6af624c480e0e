/*
 * Checks the station page for station 101: its details tab, its pile list and its comment list,
 * each filled from the server. It also checks the collect toggle and the scan button, for a guest
 * and for a signed-in user. Pages are built by open with a fixed set of extras, and tab fetches
 * each tab's fragment from the page's fragment manager. Tab content arrives asynchronously, so
 * each check waits on its view before asserting.
 */
package com.selrerio.weilan.activity.charge;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.ChargingPileEntity;
import com.selrerio.weilan.fragment.charge.ChargingPileFragment;
import com.selrerio.weilan.fragment.charge.CommentFragment;
import com.selrerio.weilan.fragment.charge.DetailsFragment;
import com.selrerio.weilan.home.activity.CommentDetailActivity;
import com.selrerio.weilan.home.activity.QrcodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C8: the station page with its details, piles and comments tabs; collect and scan. */
public class ChargingStationDetailsActivityTest extends AppTestCase {


    /**
     * Every page is for station 101 with fixed coordinates and name. Only the starting tab index
     * varies, and both tests open tab 0.
     */
    private static ChargingStationDetailsActivity open(int pageIndex) {
        Intent intent = new Intent().putExtra("chargingStationId", "101").putExtra("latitude", "31.2312")
                .putExtra("longitude", "121.4750").putExtra("name", "人民广场充电站").putExtra("pageIndex", pageIndex);
        return Robolectric.buildActivity(ChargingStationDetailsActivity.class, intent).setup().get();
    }

    /**
     * Returns the first attached fragment of the given type, or null when none is attached yet. In
     * that case the caller's getView call throws.
     */
    private static <T extends Fragment> T tab(ChargingStationDetailsActivity page, Class<T> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void tabsShowDetailsPilesAndComments() throws Exception {
        // Clears the session so the page loads as a guest; the details and lists must still appear
        // without a login.
        UserSession.userId = null;
        UserSession.token = null;
        ChargingStationDetailsActivity page = open(0);
        TextView operator = (TextView) tab(page, DetailsFragment.class).getView().findViewById(R.id.operator);
        waitUntil(() -> "国家电网".equals(operator.getText().toString()));
        assertEquals("0.80元/度", ((TextView) tab(page, DetailsFragment.class).getView().findViewById(R.id.server_price)).getText().toString());
        assertEquals("上海市黄浦区人民大道200号地下停车场", page.address.getText().toString());

        // Switching tabs brings up the pile fragment, which then loads its rows. Three piles are
        // expected, and the first must be 2号快充桩.
        page.mViewPager.setCurrentItem(1);
        RecyclerView piles = (RecyclerView) tab(page, ChargingPileFragment.class).getView().findViewById(R.id.swipe_target);
        waitUntil(() -> piles.getAdapter().getItemCount() >= 3);
        java.util.List<?> data = ((BaseQuickAdapter<?, ?>) piles.getAdapter()).getData();
        assertEquals(3, data.size());
        assertEquals("2号快充桩", ((ChargingPileEntity) data.get(0)).getChargingPileName());

        page.mViewPager.setCurrentItem(2);
        RecyclerView comments = (RecyclerView) tab(page, CommentFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitUntil(() -> ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() == 2);
        // A RecyclerView creates its child rows only after measure and layout. Without these two
        // calls, getChildAt(0) returns null.
        comments.measure(1080, 1920);
        comments.layout(0, 0, 1080, 1920);
        comments.getChildAt(0).findViewById(R.id.layout_root).performClick();
        Intent thread = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), thread.getComponent().getClassName());
        // Clicking the first comment must open its thread with commentId 304 as a String and the
        // author's userId 3 as an int.
        assertEquals("304", thread.getStringExtra("commentId"));
        assertEquals(3, thread.getIntExtra("userId", 0));
    }

    @Test
    public void collectTogglesAndScanNeedsLogin() throws Exception {
        UserSession.userId = null;
        UserSession.token = null;
        ChargingStationDetailsActivity page = open(0);
        // As a guest, the scan button must start nothing.
        page.scan.performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        signIn("13800000001", "654321");
        page = open(0);
        // page is reassigned, so the lambdas below need an effectively final copy.
        ChargingStationDetailsActivity p = page;
        waitUntil(() -> !TextUtils.isEmpty(p.address.getText()));
        assertFalse(page.collectCB.isChecked());
        page.collected.performClick();
        // The checkbox flips only after the server answers, hence the wait; a success toast is
        // also expected.
        waitUntil(() -> p.collectCB.isChecked());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // A fresh page for the same station must already show as collected, so the collected state
        // outlives the page that set it.
        ChargingStationDetailsActivity again = open(0);
        waitUntil(() -> again.collectCB.isChecked());
        // Once signed in, scan must open QrcodeActivity.
        again.scan.performClick();
        assertEquals(QrcodeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}

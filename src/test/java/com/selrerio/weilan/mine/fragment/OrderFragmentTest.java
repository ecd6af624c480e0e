/*
 * Covers two order screens. The business screen has an all tab and a business tab, each an
 * OrderFragment with its own RecyclerView; the personal screen has a single list that loads ten
 * rows a page and starts over on refresh. rows reads a list's data straight from its
 * MyRechargeAdapter, and row lays a list out to reach a row's view for text checks and clicks. A
 * finished order opens ChargeDetailsActivity, an ongoing one opens a live charge screen, and a
 * rejected session clears the stored user id.
 */
package com.selrerio.weilan.mine.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.charge.ChargeDetailsActivity;
import com.selrerio.weilan.activity.charge.DuringChargeActicity;
import com.selrerio.weilan.activity.charge.DuringChargeDirectActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.adapter.MyRechargeAdapter;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.ChargingListEntity;
import com.selrerio.weilan.mine.activity.MyOrderActivity;
import com.selrerio.weilan.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static com.selrerio.weilan.mine.MineSteps.later;
import static com.selrerio.weilan.mine.MineSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S8: my charging orders, business tabs (mine.MyOrderActivity) and the personal list (navigation.MyOrderActivity). */
public class OrderFragmentTest extends AppTestCase {

    /**
     * The cast assumes the list's adapter is a MyRechargeAdapter, as it is for every list in these
     * tests.
     */
    private static List<ChargingListEntity.EntitiesBean> rows(RecyclerView list) {
        return ((MyRechargeAdapter) list.getAdapter()).getData();
    }

    @Test
    public void businessOrdersInTwoTabsOpenTheirDetails() throws Exception {
        signIn("13800000000", "123456");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        FragmentTabAdapter tabs = (FragmentTabAdapter) ((ViewPager) orders.findViewById(R.id.mViewPager)).getAdapter();
        RecyclerView all = ((OrderFragment) tabs.getItem(0)).mRecyclerView;
        RecyclerView business = ((OrderFragment) tabs.getItem(1)).mRecyclerView;
        // Both tabs load at the same time, so a single wait covers both: a full page of 10 rows in
        // the all tab and 2 in the business tab.
        waitUntil(() -> later() && rows(all).size() == 10 && rows(business).size() == 2);

        assertEquals(5012, rows(all).get(0).getChargingRecordId()); // newest first, one page of 10
        // The business tab lists only 5008 and 5005, newest first, out of the same account's
        // orders.
        assertEquals(Arrays.asList(5008, 5005), Arrays.asList(rows(business).get(0).getChargingRecordId(), rows(business).get(1).getChargingRecordId()));
        assertEquals("已完成", ((TextView) row(all, 0).findViewById(R.id.type)).getText().toString());
        row(all, 0).findViewById(R.id.item_root_layout).performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(ChargeDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5012, detail.getIntExtra("chargingRecordId", 0));
    }

    @Test
    public void personalOrdersOpenTheLiveChargeOfAnOngoingOne() throws Exception {
        // This second account's two orders begin with record 5014, which is still charging.
        signIn("13800000001", "654321");
        com.selrerio.weilan.activity.navigation.MyOrderActivity orders =
                Robolectric.buildActivity(com.selrerio.weilan.activity.navigation.MyOrderActivity.class).setup().get();
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.mRecyclerView);
        waitUntil(() -> later() && rows(list).size() == 2);

        assertEquals("充电中", ((TextView) row(list, 0).findViewById(R.id.type)).getText().toString());
        row(list, 0).findViewById(R.id.item_root_layout).performClick();
        Intent live = shadowOf(orders).getNextStartedActivity();
        // Either live-charge activity is accepted, so the test does not fix which of the two an
        // ongoing row opens.
        assertTrue(Arrays.asList(DuringChargeDirectActivity.class.getName(), DuringChargeActicity.class.getName())
                .contains(live.getComponent().getClassName()));
        assertEquals(5014, live.getIntExtra("chargingRecordId", 0));
    }

    @Test
    public void personalListLoadsMoreAndRefreshStartsOver() throws Exception {
        signIn("13800000000", "123456");
        com.selrerio.weilan.activity.navigation.MyOrderActivity orders =
                Robolectric.buildActivity(com.selrerio.weilan.activity.navigation.MyOrderActivity.class).setup().get();
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.mRecyclerView);
        waitUntil(() -> later() && rows(list).size() == 10);
        // Laying out the last adapter position, the load-more row, triggers the request for page
        // 2, which adds two rows for 12 in all; because row sits inside the condition, each poll
        // lays the list out again.
        waitUntil(() -> row(list, list.getAdapter().getItemCount() - 1) != null && later() && rows(list).size() == 12); // the load-more row asks for page 2

        later(); // the end of the list is reached: no page 3
        row(list, 0); // back at the top, pull to refresh
        ((com.selrerio.weilan.fragment.MyRechargedFragmeng) orders.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        waitUntil(() -> later() && rows(list).size() == 10 && rows(list).get(0).getChargingRecordId() == 5012);
    }

    @Test
    public void invalidSessionLogsOut() throws Exception {
        // The stored user id is set as well as the session so the test can see the logout clear
        // it; the token is non-null because the wait calls isEmpty on it.
        SpUtils.putString("userId", "1");
        UserSession.userId = "1";
        UserSession.token = "expired";
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitUntil(() -> later() && UserSession.token.isEmpty());
        assertEquals("", SpUtils.getString("userId", ""));
    }
}

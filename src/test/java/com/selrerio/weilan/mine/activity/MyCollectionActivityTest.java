/*
 * Covers the favourites screen for a signed-in user: the station tab and the post tab each list
 * two saved items and open their detail page, and removing a station from favourites on its own
 * page shrinks the still-open station list to one. A session with a rejected token is cleared and
 * the user is sent to LoginActivity with a dialog. The list helper takes a tab's fragment from the
 * ViewPager's FragmentTabAdapter and finds its swipe_target RecyclerView.
 */
package com.selrerio.weilan.mine.activity;

import android.content.Intent;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.activity.charge.ChargingStationDetailsActivity;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.adapter.CollectionAdapter;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.adapter.PostCollectAdapter;
import com.selrerio.weilan.config.UserSession;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.selrerio.weilan.mine.MineSteps.later;
import static com.selrerio.weilan.mine.MineSteps.row;
import static com.selrerio.weilan.mine.MineSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S11, S12: my favourite stations and posts (un-collecting refreshes the list); S19: an invalid session sends me to log in. */
public class MyCollectionActivityTest extends AppTestCase {

    /**
     * Tab 0 holds the stations and tab 1 the posts; getView on the fragment is null until its view
     * is created, and then findViewById throws.
     */
    private static RecyclerView list(MyCollectionActivity collection, int tab) {
        return (RecyclerView) ((FragmentTabAdapter) collection.mViewPager.getAdapter()).getItem(tab).getView()
                .findViewById(com.selrerio.weilan.R.id.swipe_target);
    }

    @Test
    public void favouriteStationsOpenTheStation() throws Exception {
        signIn("13800000000", "123456");
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView stations = list(collection, 0);
        // later() runs the looper 300 ms and always returns true, so placing it first makes each
        // poll advance the clock before the size is checked.
        waitUntil(() -> later() && ((CollectionAdapter) stations.getAdapter()).getData().size() == 2);

        // The station list reacts to touches rather than to row clicks, so tap sends a down and an
        // up event at the row instead of calling performClick.
        tap(stations, 0);
        Intent station = shadowOf(collection).getNextStartedActivity();
        assertEquals(ChargingStationDetailsActivity.class.getName(), station.getComponent().getClassName());
        assertEquals("" + ((CollectionAdapter) stations.getAdapter()).getData().get(0).getChargingStationId(), station.getStringExtra("chargingStationId"));
        // The favourites list opens the station page with collectType 3, and the assertion pins
        // that value.
        assertEquals(3, station.getIntExtra("collectType", 0));

        // un-collect it on the station page: the list reloads without it
        ChargingStationDetailsActivity page = Robolectric.buildActivity(ChargingStationDetailsActivity.class, station).setup().get();
        // The station page is built from the recorded intent; its collected toggle removes the
        // favourite, and the favourites list, still alive, reloads without it.
        page.findViewById(com.selrerio.weilan.R.id.collected).performClick();
        waitUntil(() -> later() && ((CollectionAdapter) stations.getAdapter()).getData().size() == 1);
    }

    @Test
    public void favouritePostsOpenThePost() throws Exception {
        signIn("13800000000", "123456");
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        collection.mViewPager.setCurrentItem(1);
        RecyclerView posts = list(collection, 1);
        waitUntil(() -> later() && ((PostCollectAdapter) posts.getAdapter()).getData().size() == 2);

        // Post rows answer a plain click on the row view, unlike the station rows above.
        row(posts, 1).performClick();
        Intent post = shadowOf(collection).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("" + ((PostCollectAdapter) posts.getAdapter()).getData().get(1).getCarBbsId(), post.getStringExtra("carBbsId"));
    }

    @Test
    public void invalidSessionSendsToLogin() throws Exception {
        UserSession.userId = "1";
        UserSession.token = "expired";
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // The token is set to a non-null value first because this condition calls isEmpty on it
        // while polling for the rejected session to be cleared.
        waitUntil(() -> later() && UserSession.token.isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(collection).getNextStartedActivity().getComponent().getClassName());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // 请先登录 dialog
    }
}

/*
 * Exercises the community page and its word-of-mouth subtype against the stub server. Each
 * activity is built from an intent with carBrandId and carBrandName. The tests then poll the
 * header counters and the list of the first tab. When signed in, either follow switch changes the
 * count, the other switch follows, and the floating button opens the publish screen. When signed
 * out, the follow switch snaps back with a dialog and the button leads to login.
 */
package com.selrerio.weilan.circle.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.currency.NewPostActvity;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.circle.CircleTestHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.selrerio.weilan.circle.CircleTestHelper.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M3 a community's posts, M5 follow / unfollow it, M6 its publish button; M4 a word-of-mouth community's list. */
public class CommunityDetailActivityTest extends AppTestCase {

    /**
     * Builds the launch intent that both activities read; the word-of-mouth test reuses it and
     * replaces only the target class.
     */
    private static Intent community(String id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class)
                .putExtra("carBrandId", id).putExtra("carBrandName", name);
    }

    /**
     * Reaches the RecyclerView inside the fragment at tab in tabAdapter; that fragment's view must
     * already exist, which is why calls sit behind waits.
     */
    private static RecyclerView list(CommunityDetailActivity activity, int tab) {
        return (RecyclerView) activity.tabAdapter.getItem(tab).getView().findViewById(R.id.swipe_target);
    }

    /**
     * Counts the rows held by tab 0's adapter, using the raw BaseQuickAdapter type.
     */
    private static int items(CommunityDetailActivity activity) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter) list(activity, 0).getAdapter()).getData().size();
    }

    @Test
    public void postsFollowAndPublish() throws Exception {
        signIn("13800000000", "123456");
        final CommunityDetailActivity activity = Robolectric.buildActivity(CommunityDetailActivity.class, community("2", "比亚迪车友会")).setup().get();
        // Community 2 must first show one follower and four posts in its header.
        waitUntil(() -> "关注：1".equals(activity.tvFollowNum.getText().toString()) && "发帖数：4".equals(activity.tvPostNum.getText().toString()));
        // later() advances the looper 200 ms on each poll, so the delayed list update can fill in
        // the four posts.
        waitUntil(() -> later() && items(activity) == 4);

        activity.follow.setChecked(true);
        waitUntil(() -> "关注：2".equals(activity.tvFollowNum.getText().toString()));
        assertTrue(activity.toolbarFollow.isChecked());
        // Cross-checks with the server itself: the signed-in user now follows two communities.
        assertEquals(2, CircleTestHelper.data(server.port(), "bbs/getCommunityFollow").getAsJsonArray("data").size());
        // Unchecking the toolbar copy must drop the count back to one and uncheck the page switch
        // too.
        activity.toolbarFollow.setChecked(false);
        waitUntil(() -> "关注：1".equals(activity.tvFollowNum.getText().toString()));
        assertFalse(activity.follow.isChecked());

        activity.mFAB.performClick();
        later(); // lets ButterKnife's click debounce reset
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPostActvity.class.getName(), publish.getComponent().getClassName());
        // The publish intent carries the community's id so the new post lands in community 2.
        assertEquals("2", publish.getStringExtra("carBrandId"));
    }

    @Test
    public void signedOutFollowAsksToLogInAndPublishGoesToLogin() throws Exception {
        // Clears the session in memory and in SpUtils, so the activity starts signed out.
        CircleTestHelper.signOut();
        final CommunityDetailActivity activity = Robolectric.buildActivity(CommunityDetailActivity.class, community("1", "特斯拉车友会")).setup().get();
        waitUntil(() -> "关注：2".equals(activity.tvFollowNum.getText().toString()));
        activity.follow.setChecked(true);
        // The switch is already back to unchecked right after setChecked, before anything else
        // runs.
        assertFalse(activity.follow.isChecked());
        assertTrue(CircleTestHelper.dialog().isShowing());
        waitUntil(() -> later() && list(activity, 0).getAdapter() != null);
        activity.mFAB.performClick();
        later(); // lets ButterKnife's click debounce reset
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent must carry status 1013; the default of 0 makes a missing extra fail.
        assertEquals(1013, login.getIntExtra("status", 0));
    }

    @Test
    public void wordMouthCommunityListsReviews() throws Exception {
        // setClass keeps the extras but starts ReputationDetailActivity instead; it must extend
        // CommunityDetailActivity, since list() and items() accept it.
        final ReputationDetailActivity activity = Robolectric.buildActivity(ReputationDetailActivity.class, community("101", "比亚迪 e5 口碑")
                .setClass(RuntimeEnvironment.getApplication(), ReputationDetailActivity.class)).setup().get();
        // Passes once tab 0's list has an adapter holding at least one review.
        waitUntil(() -> later() && list(activity, 0).getAdapter() != null && items(activity) > 0);
    }
}

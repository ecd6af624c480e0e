/*
 * Signs in, opens the circle tab and switches its pager to the CommunityFragment. Once all six
 * communities and the single followed one have loaded, it taps grid items and checks which screen
 * each tap starts and with which carBrandId.
 */
package com.selrerio.weilan.circle.fragment;

import android.content.Intent;
import android.view.View;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.circle.activity.CommunityDetailActivity;
import com.selrerio.weilan.circle.activity.ReputationDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** M2: the 社区 tab lists my followed and all communities; a tap opens the community or the word-of-mouth community. */
public class CommunityFragmentTest extends AppTestCase {

    @Test
    public void communitiesAndMyFollowsOpenTheirPages() throws Exception {
        signIn("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CircleFragment circle = CircleTabTest.openCircleTab(main);
        // Moving the pager to index 1 makes the CommunityFragment load its grids.
        circle.mViewPager.setCurrentItem(1);
        final CommunityFragment community = (CommunityFragment) ((FragmentTabAdapter) circle.mViewPager.getAdapter()).getItem(1);
        // The followed section becomes visible only with data for the signed-in user, and it holds
        // one community.
        waitUntil(() -> community.gvAllcommunity.getAdapter().getCount() == 6
                && community.layoutMyfollow.getVisibility() == View.VISIBLE && community.gvMyfollow.getAdapter().getCount() == 1);

        // performItemClick passes position 1 and id 0 with no view; that position must open
        // community 2's posts.
        community.gvAllcommunity.performItemClick(null, 1, 0);
        Intent posts = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals("2", posts.getStringExtra("carBrandId"));

        // Position 4 is a word-of-mouth community, so it opens ReputationDetailActivity with id
        // 101.
        community.gvAllcommunity.performItemClick(null, 4, 0);
        Intent wordMouth = shadowOf(main).getNextStartedActivity();
        assertEquals(ReputationDetailActivity.class.getName(), wordMouth.getComponent().getClassName());
        assertEquals("101", wordMouth.getStringExtra("carBrandId"));

        community.gvMyfollow.performItemClick(null, 0, 0);
        // The only followed community is expected to have id 1.
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("carBrandId"));
    }
}

/*
 * Drives the 选车 tab of a fully set-up MainActivity under Robolectric and checks its three pager
 * lists against the server's data. The first test selects each tab in turn and waits for each list
 * to fill. It also checks that the screen button is visible only while the third tab is selected,
 * and that clicking it starts ScreenActivity. The second test signs in and posts three comments on
 * reputation 306 straight to the server. It then refreshes the list and checks that the first row,
 * which showed 301's two pictures, now shows neither a picture count nor a picture.
 */
package com.selrerio.weilan.fragment.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.charge.ScreenActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.fragment.home.chooseCar.EvaluationFragment;
import com.selrerio.weilan.fragment.home.chooseCar.ReputationFragment;
import com.selrerio.weilan.fragment.home.chooseCar.ShoppingGuideFragment;

import com.selrerio.weilan.entity.CarReputationEntity;
import com.selrerio.weilan.entity.EvaluationEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.selrerio.weilan.fragment.home.CarTestHelper.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** K1: the 选车 tab shows the evaluations, word-of-mouth and shopping-guide lists; 筛选 only on 导购. */
public class ChooseCarFragmentTest extends AppTestCase {


    @Test
    public void browsesTheThreeLists() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager's adapter holds the three fragments in tab order, so positions 0, 1 and 2 are
        // cast to evaluations, reputations and the shopping guide; the casts fail if that order
        // changes.
        final ChooseCarFragment chooseCar = (ChooseCarFragment) CarTestHelper.openTab(main, R.id.nav_choose_car);
        FragmentTabAdapter tabs = (FragmentTabAdapter) chooseCar.mViewPager.getAdapter();
        final EvaluationFragment evaluations = (EvaluationFragment) tabs.getItem(0);
        final ReputationFragment reputations = (ReputationFragment) tabs.getItem(1);
        final ShoppingGuideFragment guide = (ShoppingGuideFragment) tabs.getItem(2);
        assertEquals("测评", tabs.getPageTitle(0));
        // The lists fill asynchronously, so each size check waits instead of asserting at once; a
        // first page of exactly 10 evaluations is expected.
        waitUntil(() -> data(evaluations, R.id.mRecyclerView).size() == 10);
        // newest first
        assertEquals("EU5 车机体验", ((EvaluationEntity) data(evaluations, R.id.mRecyclerView).get(0)).getTitle());
        assertEquals(View.GONE, chooseCar.screen.getVisibility());

        chooseCar.mTabLayout.getTabAt(1).select();
        // Reputations and the guide keep their list under the id swipe_target, not mRecyclerView
        // as the evaluations do.
        waitUntil(() -> data(reputations, R.id.swipe_target).size() == 6);
        assertEquals(View.GONE, chooseCar.screen.getVisibility());

        chooseCar.mTabLayout.getTabAt(2).select();
        assertEquals(View.VISIBLE, chooseCar.screen.getVisibility());
        waitUntil(() -> data(guide, R.id.swipe_target).size() == 6);
        // Tab 2 is still selected here, so the screen button is visible and can be clicked.
        chooseCar.screen.performClick();
        Intent filter = shadowOf(main).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), filter.getComponent().getClassName());
        // Going back to tab 0 must hide the button again, so the visibility is tied to each tab
        // change and not only to the first display.
        chooseCar.mTabLayout.getTabAt(0).select();
        assertEquals(View.GONE, chooseCar.screen.getVisibility());
    }

    @Test
    public void aReviewRowRefreshedOntoAReviewWithoutPicturesShowsNoPicture() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ReputationFragment reputations = (ReputationFragment) CarTestHelper.chooseCarTab(main, 1);
        waitUntil(() -> data(reputations, R.id.swipe_target).size() == 6);
        RecyclerView list = (RecyclerView) reputations.getView().findViewById(R.id.swipe_target);
        // most commented first: 301 with two pictures
        assertEquals("2图", ((TextView) CarTestHelper.row(list, 0).findViewById(R.id.image_count)).getText().toString());

        // 306 (no pictures) gets the most comments, and a pull to refresh puts it on the first row
        signIn("13800000000", "123456");
        for (int i = 0; i < 3; i++) {
            // The comments go to the server directly, not through the UI; the test expects three
            // to be enough to rank 306 above 301.
            CarTestHelper.post(server.port(), "chooseCar/commentWordMouth", "wordMouthId", "306", "content", "第" + i + "条");
        }
        reputations.onRefresh();
        waitUntil(() -> ((CarReputationEntity.EntitiesBean) data(reputations, R.id.swipe_target).get(0)).getId() == 306);
        // Row 0 is looked up again after the refresh because its view may be a reused holder that
        // still carries 301's picture count.
        View row = CarTestHelper.row(list, 0);
        TextView count = (TextView) row.findViewById(R.id.image_count);
        // Passes when the count view is hidden or shows empty text; only a visible, non-empty
        // count fails.
        assertEquals("no picture count", "", count.getVisibility() == View.VISIBLE ? count.getText().toString() : "");
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.image).getVisibility());
    }
}

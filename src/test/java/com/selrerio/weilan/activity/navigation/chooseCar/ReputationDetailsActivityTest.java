/*
 * Tests the word-of-mouth detail screen and its full comment list, reached as a user reaches them:
 * the 口碑 tab of the main screen, then ReputationDetailsActivity, then AllCommentsActivity.
 * Robolectric records started intents without launching them, so each next activity is built from
 * the intent the previous one started. Comment counts are checked both on the list fragment's data
 * and on the server through comments. The second test posts eleven comments to entry 302 and
 * deletes all of them again by the end.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.navigation.AllCommentsActivity;
import com.selrerio.weilan.entity.ReputationCommentEntity;
import com.selrerio.weilan.fragment.home.CarTestHelper;
import com.selrerio.weilan.fragment.home.chooseCar.WordMouthCommentFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.selrerio.weilan.fragment.home.CarTestHelper.clickInDialog;
import static com.selrerio.weilan.fragment.home.CarTestHelper.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** K13: a word-of-mouth review from the 口碑 list; K14: its comments: write, like, delete. */
public class ReputationDetailsActivityTest extends AppTestCase {


    /**
     * Advances the main looper by 200 ms so delayed posts run, then returns true so it can lead an
     * && inside a waitUntil condition and run on every poll.
     */
    static boolean later() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return true;
    }

    /**
     * Counts the comments the server stores for one entry, independent of how many pages the list
     * has loaded.
     */
    static int comments(String id) throws Exception {
        return CarTestHelper.post(server.port(), "chooseCar/getWordMouthComments", "id", id).getAsJsonObject("data")
                .getAsJsonArray("entities").size();
    }

    @Test
    public void reviewAndItsComments() throws Exception {
        signIn("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Fragment reputations = CarTestHelper.chooseCarTab(main, 1);
        waitUntil(() -> data(reputations, R.id.swipe_target).size() == 6);
        // most commented first: 301
        CarTestHelper.row((RecyclerView) reputations.getView().findViewById(R.id.swipe_target), 0).findViewById(R.id.layout_root).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReputationDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(301, intent.getIntExtra("id", 0));

        final ReputationDetailsActivity details = Robolectric.buildActivity(ReputationDetailsActivity.class, intent).setup().get();
        waitUntil(() -> details.reputation.getText().length() > 0);
        assertEquals("车型：比亚迪 e5", details.carModel.getText().toString());
        // Entry 301 is expected to carry two pictures and two comments, shown as two image views
        // and the 全部评论(2) label.
        assertEquals(2, details.layoutImages.getChildCount());
        assertEquals("全部评论(2)", details.tvCommentCount.getText().toString());

        // K14
        details.tvCommentCount.performClick();
        Intent allIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(AllCommentsActivity.class.getName(), allIntent.getComponent().getClassName());
        ActivityController<AllCommentsActivity> controller = Robolectric.buildActivity(AllCommentsActivity.class, allIntent).setup();
        AllCommentsActivity all = controller.get();
        // The first fragment is the newest-first list, which is why the sent comment is expected
        // at index 0 below.
        final Fragment newest = all.getSupportFragmentManager().getFragments().get(0);
        // later() inside the condition drains delayed main-thread work on each poll before the
        // adapter data is read.
        waitUntil(() -> later() && data(newest, R.id.mRecyclerView).size() == 2);

        newest.getView().findViewById(R.id.input_layout).performClick();
        CarTestHelper.send(all, "续航怎么样");
        waitUntil(() -> later() && data(newest, R.id.mRecyclerView).size() == 3);
        assertEquals("续航怎么样", ((ReputationCommentEntity) data(newest, R.id.mRecyclerView).get(0)).getContent());
        // Three on the server confirms the send was stored, not only inserted into the list.
        assertEquals(3, comments("301"));

        // like another user's comment (63, now second)
        RecyclerView list = (RecyclerView) newest.getView().findViewById(R.id.mRecyclerView);
        // After the insert the other user's comment sits at index 1.
        CarTestHelper.row(list, 1).findViewById(R.id.layout_like).performClick();
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));

        // delete my comment
        CarTestHelper.row(list, 0).findViewById(R.id.content).performClick();
        clickInDialog(R.id.tv_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> later() && data(newest, R.id.mRecyclerView).size() == 2);
        assertEquals(2, comments("301"));
        // The count label on the detail screen stays visible after the delete.
        assertEquals(View.VISIBLE, details.tvCommentCount.getVisibility());
    }

    @Test
    public void deletingMyCommentFromTheSecondPageRemovesThatRow() throws Exception {
        signIn("13800000000", "123456");
        for (int i = 0; i < 11; i++) {   // review 302 gets a second page of comments (and leads the list)
            // Posting straight to the server sets up the data before any screen loads, so the
            // first list request already sees eleven comments.
            CarTestHelper.post(server.port(), "chooseCar/commentWordMouth", "wordMouthId", "302", "content", "第" + i + "条");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Fragment reputations = CarTestHelper.chooseCarTab(main, 1);
        waitUntil(() -> data(reputations, R.id.swipe_target).size() == 6);
        CarTestHelper.row((RecyclerView) reputations.getView().findViewById(R.id.swipe_target), 0).findViewById(R.id.layout_root).performClick();
        final ReputationDetailsActivity details = Robolectric.buildActivity(ReputationDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil(() -> details.reputation.getText().length() > 0);
        details.tvCommentCount.performClick();
        AllCommentsActivity all = Robolectric.buildActivity(AllCommentsActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        final WordMouthCommentFragment newest = (WordMouthCommentFragment) all.getSupportFragmentManager().getFragments().get(0);
        // The first page holds ten rows; onLoadMore asks for the next page, which brings the
        // eleventh.
        waitUntil(() -> later() && data(newest, R.id.mRecyclerView).size() == 10);
        newest.onLoadMore();
        waitUntil(() -> later() && data(newest, R.id.mRecyclerView).size() == 11);
        // The row object is kept so the check after deleting proves this exact comment left the
        // list, not just that some row vanished.
        Object last = data(newest, R.id.mRecyclerView).get(10);

        // Index 10 is a row that came from the second page.
        CarTestHelper.row((RecyclerView) newest.getView().findViewById(R.id.mRecyclerView), 10).findViewById(R.id.content).performClick();
        clickInDialog(R.id.tv_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> later() && data(newest, R.id.mRecyclerView).size() == 10);
        assertFalse("the deleted comment is still listed", data(newest, R.id.mRecyclerView).contains(last));
        for (Object left : data(newest, R.id.mRecyclerView)) {   // review 302 without comments again
            // Each remaining comment is deleted by its entity id through the server's delete call,
            // bypassing the screen.
            CarTestHelper.post(server.port(), "chooseCar/delWomComment", "id", "" + ((ReputationCommentEntity) left).getId());
        }
    }
}

/*
 * Checks AllCommentsActivity for evaluation "401". The test first posts a reply under comment 51
 * through the API so that comment has enough replies to link to its thread. It then opens the page
 * from EvaluationDetailsActivity and reads the newest and hottest tabs through the pager's
 * fragments, stepping the main looper clock with later while waiting. Finally it follows the top
 * hottest comment's "see" link and checks the extras passed to CommentDetails2Activity.
 */
package com.selrerio.weilan.activity.navigation;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.currency.CommentDetails2Activity;
import com.selrerio.weilan.activity.navigation.chooseCar.EvaluationDetailsActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.entity.EvaluationCommentEntity;
import com.selrerio.weilan.entity.EvaluationEntity;
import com.selrerio.weilan.fragment.home.CarTestHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import static com.selrerio.weilan.fragment.home.CarTestHelper.data;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** K12: all comments of an evaluation, newest or most liked first, and a comment's reply thread. */
public class AllCommentsActivityTest extends AppTestCase {


    /**
     * Advances the main looper clock by 200 ms, so delayed loads get to run, and always returns
     * true. That lets it be placed before && inside a waitUntil condition.
     */
    static boolean later() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return true;
    }

    @Test
    public void sortedCommentsAndAThread() throws Exception {
        signIn("13800000001", "654321");
        // a third reply under comment 51, so that it links to its thread
        CarTestHelper.post(server.port(), "chooseCar/commentEvaluation", "evaluationId", "401", "content", "还有谁",
                "evaluationCommentId", "51", "receiverId", "3");
        // The detail data is fetched from the server and passed as the "data" extra, as the
        // evaluation screen expects.
        JsonObject data = CarTestHelper.post(server.port(), "chooseCar/getEvaDetail", "evaluationId", "401").getAsJsonObject("data");
        EvaluationDetailsActivity details = Robolectric.buildActivity(EvaluationDetailsActivity.class,
                new Intent().putExtra("data", new Gson().fromJson(data, EvaluationEntity.class))).setup().get();
        // The moreComment button leads to AllCommentsActivity; the intent it starts is reused to
        // build that screen.
        details.findViewById(R.id.moreComment).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(AllCommentsActivity.class.getName(), intent.getComponent().getClassName());

        AllCommentsActivity all = Robolectric.buildActivity(AllCommentsActivity.class, intent).setup().get();
        final Fragment newest = ((FragmentTabAdapter) all.mViewPager.getAdapter()).getItem(0);
        waitUntil(() -> later() && data(newest, R.id.mRecyclerView).size() == 3);
        // The toolbar title shows the comment count, 3, in parentheses.
        assertEquals("全部评论(3)", all.mToolbar.getTitle().toString());
        List<?> comments = data(newest, R.id.mRecyclerView);
        assertEquals("准备下个月提车", ((EvaluationCommentEntity) comments.get(0)).getContent());
        View first = CarTestHelper.row((RecyclerView) newest.getView().findViewById(R.id.mRecyclerView), 0);
        // The newest comment is listed first and is numbered 3F, the third of the three comments.
        assertEquals("3F", ((TextView) first.findViewById(R.id.floor)).getText().toString());

        // The hottest tab loads only once it is selected, so the test selects it before waiting on
        // its fragment.
        all.mTabLayout.getTabAt(1).select();
        final Fragment hottest = ((FragmentTabAdapter) all.mViewPager.getAdapter()).getItem(1);
        waitUntil(() -> later() && data(hottest, R.id.mRecyclerView).size() == 3);
        assertEquals("冬天还能跑这么多，可以的", ((EvaluationCommentEntity) data(hottest, R.id.mRecyclerView).get(0)).getContent());
        View top = CarTestHelper.row((RecyclerView) hottest.getView().findViewById(R.id.mRecyclerView), 0);
        // The "see" link is visible on the top hottest comment, which is comment 51, the one that
        // received the extra reply.
        assertEquals(View.VISIBLE, top.findViewById(R.id.see).getVisibility());
        top.findViewById(R.id.see).performClick();
        Intent thread = shadowOf(all).getNextStartedActivity();
        assertEquals(CommentDetails2Activity.class.getName(), thread.getComponent().getClassName());
        // The thread screen receives type 1, the comment id 51 under the "evaluationCommeintId"
        // key, and the evaluation id as the "msgId" string.
        assertEquals(1, thread.getIntExtra("type", 0));
        assertEquals(51, thread.getIntExtra("evaluationCommeintId", 0));
        assertEquals("401", thread.getStringExtra("msgId"));
    }
}

/*
 * Opens the 测评 list of the 选车 tab and checks, in one flow, the first row's title and play count.
 * It then checks that starting that row's video raises evaluation 411's play count on the server
 * from 190 to 191. Paging must add a single 11th entry and then nothing more. Tapping the row's
 * info area must open EvaluationDetailsActivity with the entry passed as a serializable extra.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import android.content.Intent;
import android.view.View;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.navigation.chooseCar.EvaluationDetailsActivity;
import com.selrerio.weilan.entity.EvaluationEntity;
import com.selrerio.weilan.fragment.home.CarTestHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static com.selrerio.weilan.fragment.home.CarTestHelper.data;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** K3: the 测评 list of the 选车 tab: play a video (its play count is reported), page, open one. */
public class EvaluationFragmentTest extends AppTestCase {


    @Test
    public void playPageAndOpenAnEvaluation() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final EvaluationFragment evaluations = (EvaluationFragment) CarTestHelper.chooseCarTab(main, 0);
        waitUntil(() -> data(evaluations, R.id.mRecyclerView).size() == 10);
        View row = CarTestHelper.row(evaluations.mRecyclerView, 0);
        assertEquals("EU5 车机体验", ((android.widget.TextView) row.findViewById(R.id.eva_title)).getText().toString());
        assertEquals("190", ((android.widget.TextView) row.findViewById(R.id.eva_play_count)).getText().toString());

        ((JCVideoPlayerStandard) row.findViewById(R.id.eva_videoplayer)).startButton.performClick();
        // The new count is read back from the server's detail endpoint, not from the row, so this
        // checks that the play was reported and not only shown.
        waitUntil(() -> "191".equals(CarTestHelper.post(server.port(), "chooseCar/getEvaDetail", "evaluationId", "411")
                .getAsJsonObject("data").get("playNum").getAsString()));

        // the next page holds the 11th, then the list ends
        evaluations.onLoadMore();
        waitUntil(() -> data(evaluations, R.id.mRecyclerView).size() == 11);
        evaluations.onLoadMore();
        // A second load has no size change to wait for, so the sleep and a main-looper idle give
        // any late page a chance to land before the size is checked to still be 11.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(11, data(evaluations, R.id.mRecyclerView).size());

        // row is the first row's view captured before paging; the extra it opens is expected to be
        // evaluation 411, the first entry.
        row.findViewById(R.id.eva_layout_info).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(EvaluationDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(411, ((EvaluationEntity) detail.getSerializableExtra("data")).getEvaluationId());
    }
}

/*
 * Exercises the evaluation details screen against the local test server reached through
 * server.port(). Each test fetches an evaluation with open and passes it as the "data" extra. It
 * then drives the built activity through clicks and menu items and checks both the screen and the
 * server's stored state with further posts. Loaded content arrives asynchronously, so checks on it
 * go through waitUntil rather than direct assertions. Login state lives in the static UserSession
 * fields and signIn, so tests that depend on it set it before opening the screen.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.circle.activity.ReportActivity;
import com.selrerio.weilan.entity.EvaluationEntity;
import com.selrerio.weilan.fragment.home.CarTestHelper;
import com.selrerio.weilan.widgets.ItemCommentLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;

import static com.selrerio.weilan.fragment.home.CarTestHelper.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K4-K11: one evaluation (opened with the list's "data" extra): play, hot comments, collect, share, comment, reply, like, delete, report. */
public class EvaluationDetailsActivityTest extends AppTestCase {


    /**
     * Builds the screen the way the list does. The detail JSON for the id is posted for, converted
     * by Gson into an EvaluationEntity and put under "data". setup() then runs create, start and
     * resume, so views exist and first requests have been issued on return.
     */
    static EvaluationDetailsActivity open(int evaluationId) throws Exception {
        JsonObject data = CarTestHelper.post(server.port(), "chooseCar/getEvaDetail", "evaluationId", "" + evaluationId).getAsJsonObject("data");
        Intent intent = new Intent().putExtra("data", new Gson().fromJson(data, EvaluationEntity.class));
        return Robolectric.buildActivity(EvaluationDetailsActivity.class, intent).setup().get();
    }

    /**
     * Reads the text of a child view inside a comment row; the cast throws ClassCastException if
     * the id names a view that is not a TextView.
     */
    static String text(ItemCommentLayout row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Asks the server directly for the stored comments with sortType 0, so tests can compare the
     * screen with what was saved; callers count or index its "entities" array.
     */
    static JsonObject comments(String evaluationId) throws Exception {
        return CarTestHelper.post(server.port(), "chooseCar/getEvaluationDetail", "evaluationId", evaluationId, "sortType", "0").getAsJsonObject("data");
    }

    /** K6 */
    @Test
    public void playsAndShowsHotComments() throws Exception {
        // Evaluation 401 is expected to have comments, so both hot comment rows fill, while 402
        // below has none.
        final EvaluationDetailsActivity details = open(401);
        assertEquals("Model 3 冬季续航实测", details.playTitle.getText().toString());
        // auto-play counts one play
        waitUntil(() -> "1521".equals(details.playCount.getText().toString()));
        waitUntil(() -> details.layoutCommentView.getVisibility() == View.VISIBLE);
        // the count arrives with its own request
        waitUntil(() -> "3".equals(details.tvCommentnum.getText().toString()));
        assertEquals("冬天还能跑这么多，可以的", text(details.layoutCommentOne, R.id.content));
        assertEquals(View.VISIBLE, details.layoutCommentOne.findViewById(R.id.layout_two).getVisibility());
        assertEquals("测试的车速是多少？", text(details.layoutCommentTwo, R.id.content));

        // an evaluation without comments shows the empty view
        final EvaluationDetailsActivity empty = open(402);
        waitUntil(() -> empty.layoutEmptyView.getVisibility() == View.VISIBLE);
    }

    /** K4 collect / un-collect (login first), K5 share */
    @Test
    public void collectAndShare() throws Exception {
        // Clearing both session fields makes the user count as signed out, so the first collect
        // tap shows a dialog instead of sending a request.
        com.selrerio.weilan.config.UserSession.userId = "";
        com.selrerio.weilan.config.UserSession.token = "";
        final EvaluationDetailsActivity details = open(402);
        final MenuItem collect = details.layoutTop.getMenu().findItem(R.id.menu_collect);
        details.onOptionsItemSelected(collect);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // After signIn the same menu item is tapped again; its title switching to the un-collect
        // text is the sign that the request came back.
        signIn("13800000000", "123456");
        details.onOptionsItemSelected(collect);
        waitUntil(() -> "取消收藏".equals(collect.getTitle().toString()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The server's own isCollect flag is read back, 1 after collecting and 0 after
        // un-collecting, so the check does not rest on the menu title alone.
        assertEquals(1, CarTestHelper.post(server.port(), "chooseCar/getEvaDetail", "evaluationId", "402").getAsJsonObject("data").get("isCollect").getAsInt());
        details.onOptionsItemSelected(collect);
        waitUntil(() -> "收藏".equals(collect.getTitle().toString()));
        assertEquals(0, CarTestHelper.post(server.port(), "chooseCar/getEvaDetail", "evaluationId", "402").getAsJsonObject("data").get("isCollect").getAsInt());

        details.onOptionsItemSelected(details.layoutTop.getMenu().findItem(R.id.menu_share));
        // The params are reset after the share dialog opens and before the WeChat tap, so the wait
        // below only sees values set by that tap.
        ShareSDK.lastShareParams = null;
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
        waitUntil(() -> ShareSDK.lastShareParams != null);
        assertEquals("比亚迪 e5 城市通勤一周", ShareSDK.lastShareParams.getTitle());
        // The shared link must end with this evaluation's id, 402.
        assertTrue(ShareSDK.lastShareParams.getUrl().endsWith("evaluation=402"));
    }

    /** K7 comment, K8 reply, K10 like (once), K9 delete my comment, K11 report */
    @Test
    public void commentReplyLikeDeleteReport() throws Exception {
        signIn("13800000000", "123456");
        // Evaluation 403 starts with one comment by another user; the test adds its own, so the
        // stored count goes from one to two and back to one.
        final EvaluationDetailsActivity details = open(403);
        waitUntil(() -> details.layoutCommentView.getVisibility() == View.VISIBLE);
        // K7
        details.findViewById(R.id.comment_hint).performClick();
        CarTestHelper.send(details, "换电站多吗");
        // Newest comments come first, so the posted text lands in the first row and pushes the
        // existing comment into the second.
        waitUntil(() -> "换电站多吗".equals(text(details.layoutCommentOne, R.id.content)));
        assertEquals("换电太方便了", text(details.layoutCommentTwo, R.id.content));
        assertEquals(2, comments("403").getAsJsonArray("entities").size());

        // K8: reply to another user's comment (tap its text)
        details.layoutCommentTwo.findViewById(R.id.content).performClick();
        CarTestHelper.send(details, "同意");
        waitUntil(() -> details.layoutCommentTwo.findViewById(R.id.layout_one).getVisibility() == View.VISIBLE);
        assertTrue(text(details.layoutCommentTwo, R.id.reply_name_1).endsWith("：同意"));
        // Index 1 in the server list is the other user's comment, matching the second row on
        // screen; it is kept to check the report id later.
        JsonObject hers = comments("403").getAsJsonArray("entities").get(1).getAsJsonObject();
        assertEquals("1", hers.get("replyNum").getAsString());

        // K10: a like counts once
        details.layoutCommentTwo.findViewById(R.id.layout_like).performClick();
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", comments("403").getAsJsonArray("entities").get(1).getAsJsonObject().get("likeNum").getAsString());
        details.layoutCommentTwo.findViewById(R.id.layout_like).performClick();
        // A second tap on the same like must be refused with the already-liked toast.
        waitUntil(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));

        // K11: report another user's comment (long press: reply / report)
        details.layoutCommentTwo.findViewById(R.id.layout_root).performLongClick();
        clickInDialog(R.id.tv_report);
        // Reporting starts ReportActivity with type "2" and the comment's evaluationCommeintId
        // value as the id extra.
        Intent report = shadowOf(details).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2", report.getStringExtra("type"));
        assertEquals(hers.get("evaluationCommeintId").getAsString(), report.getStringExtra("id"));

        // K9: delete my comment: menu, confirm
        details.layoutCommentOne.findViewById(R.id.content).performClick();
        clickInDialog(R.id.tv_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once the own comment is deleted, the other user's comment moves up into the first row.
        waitUntil(() -> "换电太方便了".equals(text(details.layoutCommentOne, R.id.content)));
        assertEquals(1, comments("403").getAsJsonArray("entities").size());
    }

    /** an expired session ("302") on sending a comment leads to the login screen */
    @Test
    public void expiredSessionOpensLogin() throws Exception {
        // A non-empty user id with the token "expired" counts as signed in locally, so the comment
        // is actually sent and the server's answer is what must lead to login.
        com.selrerio.weilan.config.UserSession.userId = "1";
        com.selrerio.weilan.config.UserSession.token = "expired";
        final EvaluationDetailsActivity details = open(404);
        details.findViewById(R.id.comment_hint).performClick();
        CarTestHelper.send(details, "好视频");
        // peekNextStartedActivity leaves the intent queued, so each poll can look again until the
        // login intent appears.
        waitUntil(() -> {
            Intent next = shadowOf(details).peekNextStartedActivity();
            return next != null && com.selrerio.weilan.activity.login.LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}

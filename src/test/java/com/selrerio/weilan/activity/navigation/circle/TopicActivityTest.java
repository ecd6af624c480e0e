/*
 * Tests the topic page, opened with a topicId extra. It loads the topic's messages into its
 * adapter, lets a signed-in user like a message and starts PublishActivity for this topic from the
 * add menu item. When signed out, the same menu item must show a dialog and start nothing.
 */
package com.selrerio.weilan.activity.navigation.circle;

import android.content.Intent;
import android.widget.TextView;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.currency.PublishActivity;
import com.selrerio.weilan.circle.CircleTestHelper;
import com.selrerio.weilan.entity.CofListEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.selrerio.weilan.circle.CircleTestHelper.later;
import static com.selrerio.weilan.circle.CircleTestHelper.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M8 a topic page with its messages, M10 like a message once, M9 its publish entry; signed out, publishing asks to log in. */
public class TopicActivityTest extends AppTestCase {

    private static TopicActivity open(String topicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("topicId", topicId);
        return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
    }

    @Test
    public void topicMessagesLikeOnceAndPublish() throws Exception {
        signIn("13800000000", "123456");
        final TopicActivity activity = open("11");
        // later() drains delayed main-thread work on each poll before the adapter size is read.
        waitUntil(() -> later() && activity.adapter.getData().size() == 3);
        assertEquals("#冬季充电#", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(208, ((CofListEntity) activity.adapter.getData().get(0)).getMsgId());

        // Header rows come before data rows in the RecyclerView, so the first message's position
        // equals the header count.
        int first = activity.adapter.getHeaderLayoutCount();
        row((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.swipe_target), first).findViewById(R.id.tv_like).performClick();
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // isLike on the first item becomes 1 once the like succeeds.
        assertEquals(1, ((CofListEntity) activity.adapter.getData().get(0)).getIsLike());
        // the server counts a like once
        assertEquals("您已经赞过了", CircleTestHelper.data(server.port(), "bbs/addContentLike", "articleId", "208", "type", "3")
                .getAsJsonObject("status").get("message").getAsString());

        shadowOf(activity).clickMenuItem(R.id.action_add);
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("11", publish.getStringExtra("topicId"));
        // The publish form gets the topic id and the title without the # marks shown on the page.
        assertEquals("冬季充电", publish.getStringExtra("topicTitle"));
    }

    @Test
    public void signedOutPublishAsksToLogIn() throws Exception {
        // Signing out first makes the add item take the login path.
        CircleTestHelper.signOut();
        final TopicActivity activity = open("12");
        waitUntil(() -> later() && activity.adapter.getData().size() == 3);
        shadowOf(activity).clickMenuItem(R.id.action_add);
        assertTrue(CircleTestHelper.dialog().isShowing());
        // Nothing was started, so the dialog replaces navigation to the publish form.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Publishes a message into topic "13" through PublishActivity. The first tap with no content must
 * show the post_notnull toast and keep the screen open. The second tap, with text, finishes the
 * activity, and the topic's newest entity carries that content and the signed-in user's id.
 */
package com.selrerio.weilan.activity.currency;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.circle.CircleTestHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** M9: publish a topic message in a topic; empty content is refused. */
public class PublishActivityTest extends AppTestCase {

    @Test
    public void publishesMessageInTopic() throws Exception {
        signIn("13800000000", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("topicId", "13").putExtra("topicTitle", "我的电动车");
        final PublishActivity activity = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        // Nothing has been typed yet, so publishing is refused locally and the activity does not
        // finish.
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.action_publish);
        assertEquals(activity.getString(R.string.post_notnull), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_content)).setText("周末带爱车去洗了个澡。");
        // With content set, the activity finishes only after the publish call returns.
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.action_publish);
        waitUntil(activity::isFinishing);
        JsonObject newest = CircleTestHelper.data(server.port(), "cof/getTopic", "topicId", "13", "sortType", "0", "page", "1")
                .getAsJsonObject("data").getAsJsonArray("entities").get(0).getAsJsonObject();
        assertEquals("周末带爱车去洗了个澡。", newest.get("content").getAsString());
        // The post is attributed to user "1", the id this phone number signs in as elsewhere in
        // these tests.
        assertEquals("1", newest.getAsJsonObject("user").get("userId").getAsString());
    }
}

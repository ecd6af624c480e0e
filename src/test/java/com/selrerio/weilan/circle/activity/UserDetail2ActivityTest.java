/*
 * Opens the profile page of user 2 and waits for both the username header and five posts from the
 * stub server. It then clicks the first post row and expects the post detail screen to start with
 * carBbsId 12.
 */
package com.selrerio.weilan.circle.activity;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.currency.PostDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.selrerio.weilan.circle.CircleTestHelper.later;
import static com.selrerio.weilan.circle.CircleTestHelper.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** M16: another user's page shows their profile and their posts; a post opens its detail. */
public class UserDetail2ActivityTest extends AppTestCase {

    @Test
    public void profileAndPosts() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetail2Activity.class).putExtra("userId", "2");
        final UserDetail2Activity activity = Robolectric.buildActivity(UserDetail2Activity.class, intent).setup().get();
        waitUntil(() -> "沪上电车侠".equals(activity.tvUsername.getText().toString()));
        final BaseQuickAdapter adapter = (BaseQuickAdapter) activity.mRecyclerView.getAdapter();
        // later() advances the looper on each poll, so the delayed list update can deliver the
        // five posts.
        waitUntil(() -> later() && adapter.getData().size() == 5);
        // Adapter positions include header rows, so the first post sits at getHeaderLayoutCount();
        // row() lays the list out so its holder exists.
        row(activity.mRecyclerView, adapter.getHeaderLayoutCount()).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // Post 12 is expected as the first item of this user's list.
        assertEquals("12", post.getStringExtra("carBbsId"));
    }
}

/*
 * Tests MyPublishActivity, the "我的发布" screen reached from the Mine tab of MainActivity. The list
 * helper switches the view pager to a tab and returns that fragment's RecyclerView, and data reads
 * its BaseQuickAdapter rows. Each tab's first data row, found after any header rows, is tapped and
 * must start the matching detail screen with the right id. A separate test uses a session token
 * the server rejects and expects a redirect to LoginActivity.
 */
package com.selrerio.weilan.activity.navigation;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.activity.navigation.circle.TopicDetailsActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.entity.MyReplyEntity;
import com.selrerio.weilan.entity.SelectedEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.selrerio.weilan.circle.CircleTestHelper.later;
import static com.selrerio.weilan.circle.CircleTestHelper.row;
import static com.selrerio.weilan.circle.CircleTestHelper.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** M25: Mine -> 我的发布: my posts, replies and word-of-mouth; a post opens its detail, a topic reply the topic message, a word-of-mouth its page; an expired session ("302") leads to the login screen. */
public class MyPublishActivityTest extends AppTestCase {

    /**
     * Switching the page and calling later lets the fragment create its view before swipe_target
     * is looked up.
     */
    private static RecyclerView list(MyPublishActivity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
        pager.setCurrentItem(tab);
        later();
        return (RecyclerView) ((FragmentTabAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.swipe_target);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> data(RecyclerView list) {
        // Until a tab's fragment sets its adapter the list has none, so an empty list is returned
        // and waitUntil keeps polling without a null pointer.
        return list.getAdapter() == null ? java.util.Collections.emptyList() : ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    @Test
    public void myPostsAndRepliesOpenTheirPages() throws Exception {
        signIn("13800000001", "654321");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigatioItemView)).setSelectedItemId(R.id.nav_mine);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.myRelease).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPublishActivity.class.getName(), open.getComponent().getClassName());
        final MyPublishActivity activity = Robolectric.buildActivity(MyPublishActivity.class, open).setup().get();

        final RecyclerView posts = list(activity, 0);
        waitUntil(() -> later() && data(posts).size() == 5);
        // Adapter positions count header views, so data row 0 sits at getHeaderLayoutCount.
        int header = ((BaseQuickAdapter) posts.getAdapter()).getHeaderLayoutCount();
        tap(posts, header);
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // The post id is passed as a string extra "carBbsId", hence the + "" on the int id.
        assertEquals(((SelectedEntity) data(posts).get(0)).getCarBbsId() + "", post.getStringExtra("carBbsId"));

        final RecyclerView replies = list(activity, 1);
        waitUntil(() -> later() && data(replies).size() > 0);
        // One more clock step lets the reply rows settle before they are scanned.
        later();
        // The loop stops at the first reply of type 2. It stays -1 when there is none, and the row
        // call below would then look for an invalid position.
        int topicReply = -1;
        for (int i = 0; i < data(replies).size() && topicReply < 0; i++) {
            if (((MyReplyEntity) data(replies).get(i)).getType() == 2) topicReply = i;
        }
        row(replies, ((BaseQuickAdapter) replies.getAdapter()).getHeaderLayoutCount() + topicReply).performClick();
        Intent topic = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertNotNull(topic);
        assertEquals(TopicDetailsActivity.class.getName(), topic.getComponent().getClassName());
        // A topic reply opens TopicDetailsActivity with the reply's getReplyeId as the int
        // "msgId".
        assertEquals(((MyReplyEntity) data(replies).get(topicReply)).getReplyeId(), topic.getIntExtra("msgId", 0));

        final RecyclerView reputations = list(activity, 2);
        waitUntil(() -> later() && data(reputations).size() > 0);
        tap(reputations, ((BaseQuickAdapter) reputations.getAdapter()).getHeaderLayoutCount());
        Intent reputation = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.selrerio.weilan.activity.navigation.chooseCar.ReputationDetailsActivity.class.getName(), reputation.getComponent().getClassName());
        // A word-of-mouth row opens ReputationDetailsActivity with the entity's id as the int
        // "id".
        assertEquals(((com.selrerio.weilan.entity.CarReputationEntity.EntitiesBean) data(reputations).get(0)).getId(), reputation.getIntExtra("id", 0));
    }

    @Test
    public void expiredSessionSendsToLogin() throws Exception {
        // Setting user "2" with the token "expired" makes the server answer as for an expired
        // session.
        com.selrerio.weilan.config.UserSession.userId = "2";
        com.selrerio.weilan.config.UserSession.token = "expired";
        final MyPublishActivity activity = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        waitUntil(() -> {
            // peekNextStartedActivity does not consume the intent, so the condition can be checked
            // on every poll until the login screen appears.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && com.selrerio.weilan.activity.login.LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}

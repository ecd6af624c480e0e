/*
 * Covers publishing a word-of-mouth review from the reputation tab of MainActivity. The test first
 * clears the session so that the floating action button starts LoginActivity. It then signs in and
 * taps again to start ReleaseReputationActivity. An unknown car name is refused by the server; a
 * known one publishes and closes the screen. The tab's list, which starts with six reviews, then
 * grows to seven and contains the new comment.
 */
package com.selrerio.weilan.activity.currency;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.CarReputationEntity;
import com.selrerio.weilan.fragment.home.CarTestHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.selrerio.weilan.fragment.home.CarTestHelper.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K19: publish a word-of-mouth review from the 口碑 tab (login first); the list shows it. */
public class ReleaseReputationActivityTest extends AppTestCase {


    @Test
    public void publishAReview() throws Exception {
        // An empty user id and token make the app treat the user as logged out, so the button
        // leads to login.
        UserSession.userId = "";
        UserSession.token = "";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Fragment reputations = CarTestHelper.chooseCarTab(main, 1);
        // The tab loads asynchronously; waiting for six rows makes sure the list is settled before
        // it is compared with seven later.
        waitUntil(() -> data(reputations, R.id.swipe_target).size() == 6);
        reputations.getView().findViewById(R.id.mFAB).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000000", "123456");
        // ButterKnife's click guard would swallow a second click made so soon after the first, so
        // it is reset before every further tap.
        butterknife.internal.ClickGuard.reset();
        reputations.getView().findViewById(R.id.mFAB).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReleaseReputationActivity.class.getName(), intent.getComponent().getClassName());
        ReleaseReputationActivity release = Robolectric.buildActivity(ReleaseReputationActivity.class, intent).setup().get();
        release.editReputation.setText("换电五分钟，长途不焦虑。");
        // a car the guide does not know: the server refuses
        release.editCarName.setText("不存在的车");
        butterknife.internal.ClickGuard.reset();
        release.findViewById(R.id.btn_release).performClick();
        // The refusal comes back from the server, so the test waits for the "请选择车型" toast instead
        // of asserting at once.
        waitUntil(() -> "请选择车型".equals(ShadowToast.getTextOfLatestToast()));

        release.editCarName.setText("ES8");
        release.ratingScore.setRating(4);
        butterknife.internal.ClickGuard.reset();
        release.findViewById(R.id.btn_release).performClick();
        waitUntil(release::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // The reputation list refreshes after publishing; the test waits for the seventh row
        // instead of reading it immediately.
        waitUntil(() -> data(reputations, R.id.swipe_target).size() == 7);
        boolean found = false;
        for (Object o : data(reputations, R.id.swipe_target)) {
            CarReputationEntity.EntitiesBean w = (CarReputationEntity.EntitiesBean) o;
            // The stored car name carries a brand prefix before the typed "ES8", so the match
            // checks both the comment and that full name.
            found |= "换电五分钟，长途不焦虑。".equals(w.getComment()) && "蔚来 ES8".equals(w.getCarName());
        }
        assertTrue(found);
    }
}

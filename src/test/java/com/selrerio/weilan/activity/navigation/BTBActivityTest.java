/*
 * Tests the coin pages reached from the wallet. openFromWallet taps the coin row in
 * MyAccountActivity and builds the BTBActivity it starts. The first pager page shows a pinned list
 * of history rows under month headers. The second page offers inviting friends through a share
 * dialog and charging through the QR scanner. A separate test checks InvitationActivity's code and
 * invited friend.
 */
package com.selrerio.weilan.activity.navigation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.login.LoginActivityTest;
import com.selrerio.weilan.adapter.BtbListAdapter;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.home.activity.QrcodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S13: my coin (碧) history by month; S14: earn coins by inviting friends or going to charge. */
public class BTBActivityTest extends AppTestCase {

    /**
     * The wallet row only starts BTBActivity, so the started intent is used to build that screen
     * with whatever extras the wallet passed.
     */
    private static BTBActivity openFromWallet() {
        MyAccountActivity wallet = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        wallet.findViewById(R.id.layout_btb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        return Robolectric.buildActivity(BTBActivity.class, next).setup().get();
    }

    @Test
    public void coinHistoryGroupedByMonthNewestFirst() throws Exception {
        LoginActivityTest.logIn("13800000000", "123456");
        BTBActivity btb = openFromWallet();
        // The toolbar title shows the signed-in user's balance of 120 coins.
        assertEquals("我的碧（120）", btb.mToolbar.getTitle().toString());
        ListView list = (ListView) ((FragmentTabAdapter) btb.mViewPager.getAdapter()).getItem(0).getView().findViewById(R.id.mPinnedList);
        BtbListAdapter adapter = (BtbListAdapter) list.getAdapter();
        waitUntil(() -> adapter.getCount() == 13); // one page of 10 rows under 3 month headers

        // Headers at positions 0, 5 and 10 give 4, 4 and 2 rows under the three months: 4 + 4 + 2
        // = 10 rows plus 3 headers, which matches the 13 counted above.
        assertEquals("2024-05", adapter.getEntity(0).getMostData());
        assertEquals("2024-04", adapter.getEntity(5).getMostData());
        assertEquals("2024-03", adapter.getEntity(10).getMostData());
        // Position 1 is the first row under the newest header: a sign-in reward of +18.
        View newest = adapter.getView(1, null, list);
        assertEquals("签到奖励", ((TextView) newest.findViewById(R.id.type)).getText().toString());
        assertEquals("+18", ((TextView) newest.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void inviteFriendsSharesMyCodeAndGoChargingScans() throws Exception {
        LoginActivityTest.logIn("13800000000", "123456");
        BTBActivity btb = openFromWallet();
        // The second page's view is read right after switching to it, which assumes the adapter
        // has already created that fragment.
        btb.mViewPager.setCurrentItem(1);
        View obtain = ((FragmentTabAdapter) btb.mViewPager.getAdapter()).getItem(1).getView();

        obtain.findViewById(R.id.TV_toinvitation).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // Sharing to WeChat records its parameters on ShareSDK.lastShareParams, and the URL ends
        // with the user's invite code.
        share.findViewById(R.id.wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShareSDK.lastShareParams.getUrl().endsWith("inviteCode=WL0001"));

        // The charging link starts the QR scanner.
        obtain.findViewById(R.id.tv_toCharge).performClick();
        assertEquals(QrcodeActivity.class.getName(), shadowOf(btb).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invitationShowsMyCodeAndInvitedFriends() throws Exception {
        LoginActivityTest.logIn("13800000000", "123456");
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        assertEquals("WL0001", invitation.inviteCode.getText().toString());
        com.selrerio.weilan.adapter.InviteAdapter adapter = (com.selrerio.weilan.adapter.InviteAdapter) invitation.mRecyclerView.getAdapter();
        // The invite list loads asynchronously, so the test waits for exactly one friend.
        waitUntil(() -> adapter.getData() != null && adapter.getData().size() == 1);
        // The invited friend's phone number is shown with its middle digits masked.
        assertEquals("138****0001", adapter.getData().get(0).getBeUserName());
    }
}

/*
 * Opens the coupon list from the wallet's coupon row and waits for two coupons, then redeems a
 * code twice. The first redemption adds a coupon at the top of the list; the second, with the code
 * in upper case, is refused and the count stays at three. redeem opens the exchange dialog, fills
 * in its input and presses its button, and click idles the looper after each tap.
 */
package com.selrerio.weilan.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.navigation.MyAccountActivity;
import com.selrerio.weilan.mine.adapter.CouponAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.selrerio.weilan.mine.MineSteps.click;
import static com.selrerio.weilan.mine.MineSteps.later;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** S10: the wallet opens my coupons; a redeem code adds one, once. */
public class MyCouponActivityTest extends AppTestCase {

    private static void redeem(MyCouponActivity coupons, String code) {
        click(coupons.btnConpon);
        // The dialog belongs to a framework DialogFragment registered under an empty tag; it
        // exists only after the click above has shown it.
        Dialog dialog = ((android.app.DialogFragment) coupons.getFragmentManager().findFragmentByTag("")).getDialog();
        ((EditText) dialog.findViewById(R.id.input_comment)).setText(code);
        click(dialog.findViewById(R.id.btn_conpon));
    }

    @Test
    public void couponsFromTheWalletAndRedeemACode() throws Exception {
        signIn("13800000000", "123456");
        MyAccountActivity wallet = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        click(wallet.findViewById(R.id.layout_coupon));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, next).setup().get();
        CouponAdapter adapter = (CouponAdapter) coupons.mRecyclerView.getAdapter();
        waitUntil(() -> later() && adapter.getData() != null && adapter.getData().size() == 2);

        redeem(coupons, "weilan10");
        waitUntil(() -> later() && adapter.getData().size() == 3);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The new coupon is at index 0, worth 10.00 and usable from a spend of 50.00.
        assertEquals("10.00", adapter.getData().get(0).getMoney());
        assertEquals("满50.00元可用", adapter.getData().get(0).getUseCondition());

        // The same code in upper case counts as already used, so the list stays at three coupons.
        redeem(coupons, "WEILAN10");
        waitUntil(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, adapter.getData().size());
    }
}

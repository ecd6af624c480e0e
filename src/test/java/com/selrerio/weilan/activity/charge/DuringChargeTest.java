/*
 * Covers the two live charging screens and the finished screen. The slow-charge test opens the
 * direct live screen for an existing record, checks its running time, stops the charge, then
 * checks the finished screen's fee, names and buttons. The fast-charge test starts a charge itself
 * over HTTP, watches the energy climb, then stops. Both tests stop through stop, which confirms
 * the dialog and waits in a bounded loop. next then checks each started screen in order.
 */
package com.selrerio.weilan.activity.charge;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.config.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C13 watch a live charge (both live screens) and stop it; C15 the "charge finished" screen. */
public class DuringChargeTest extends AppTestCase {


    /**
     * Pops the next started Intent and fails if nothing was started or if it targets a different
     * class.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Confirms "是否结束充电?" and polls the connector until the screen moves on. */
    private static Intent stop(Activity live, Class<?> expected) throws Exception {
        live.findViewById(R.id.overCharge).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs five rounds at most, ending early once a start is pending. Each round sleeps 300 ms
        // of real time for work off the main looper, then advances the looper by 6 s.
        for (int i = 0; i < 5 && shadowOf(live).peekNextStartedActivity() == null; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        return next(live, expected);
    }

    @Test
    public void slowChargeShowsItsRunningTimeThenFinishes() throws Exception {
        signIn("13800000001", "654321");
        // Passes 2 * 3600 − 1200 + 65 = 6065 to the server's charge hook before the screen opens;
        // the time text must then begin with "02:".
        stubserver.ChargeTestHooks.advance(server, 2 * 3600 - 1200 + 65);
        DuringChargeDirectActivity live = Robolectric.buildActivity(DuringChargeDirectActivity.class,
                new Intent().putExtra("chargingRecordId", 5014)).setup().get();
        TextView time = (TextView) live.findViewById(R.id.charge_time);
        // about 2 h 1 min (a timer counting hours as minutes would show 00:03:05)
        waitUntil(() -> time.getText().toString().startsWith("02:"));

        Intent over = stop(live, DuringChargeOverActivity.class);
        DuringChargeOverActivity done = Robolectric.buildActivity(DuringChargeOverActivity.class, over).setup().get();
        TextView paid = (TextView) done.findViewById(R.id.electricityFees);
        // Waits until the fee ends in 元 and is not 0.00元, so a zero shown before the answer
        // arrives is not taken as the result.
        waitUntil(() -> paid.getText().toString().endsWith("元") && !"0.00元".equals(paid.getText().toString()));
        assertEquals("人民广场充电站", ((TextView) done.findViewById(R.id.name)).getText().toString());
        assertEquals("3号慢充桩", ((TextView) done.findViewById(R.id.chargeName)).getText().toString());

        // Back is pressed, yet the screen must not finish; leaving goes through its buttons.
        done.onBackPressed();
        assertTrue(!done.isFinishing());
        done.findViewById(R.id.detail).performClick();
        // The detail button must pass record 5014 on as an int.
        assertEquals(5014, next(done, ChargeDetailsActivity.class).getIntExtra("chargingRecordId", 0));
        // ClickGuard is reset between the clicks on this screen, so each of the three buttons must
        // start its own activity.
        butterknife.internal.ClickGuard.reset();
        done.findViewById(R.id.comment).performClick();
        assertEquals("101", next(done, CommentStationActivity.class).getStringExtra("chargingStationId"));
        butterknife.internal.ClickGuard.reset();
        done.findViewById(R.id.backHome).performClick();
        next(done, MainActivity.class);
    }

    @Test
    public void fastChargeLiveScreenRefreshesAndStops() throws Exception {
        signIn("13800000000", "123456");
        // Starts a charge directly on connector 10301-01 with the signed-in session, controlType 4
        // and an empty controlParam. The new record id is then taken from data.chargingRecordId.
        Request start = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/api/1.0/charging/startCharging")
                .post(new FormBody.Builder().add("userId", UserSession.userId).add("token", UserSession.token)
                        .add("connectorId", "10301-01").add("controlType", "4").add("controlParam", "").build()).build();
        String body = new OkHttpClient().newCall(start).execute().body().string();
        int id = new com.google.gson.JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("chargingRecordId").getAsInt();

        DuringChargeActicity live = Robolectric.buildActivity(DuringChargeActicity.class,
                new Intent().putExtra("chargingRecordId", id)).setup().get();
        TextView kwh = (TextView) live.findViewById(R.id.electricity);
        stubserver.ChargeTestHooks.advance(server, 600);
        // Each check advances the looper by 11 s so the screen's polling runs between checks. The
        // energy text here has no unit and is parsed as it stands; an empty text counts as not
        // ready.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            return kwh.getText().length() > 0 && Double.parseDouble(kwh.getText().toString()) >= 9;
        });
        Intent over = stop(live, DuringChargeOverActivity.class);
        // The finished screen must receive the same record id that the start returned.
        assertEquals(id, over.getIntExtra("chargingRecordId", 0));
    }
}

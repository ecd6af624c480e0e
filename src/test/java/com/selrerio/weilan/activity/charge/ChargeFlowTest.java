/*
 * Drives the charging journey through Robolectric screens against the test server. It opens a
 * charger from a scanned code or a typed number, chooses a timed mode, starts, watches the energy
 * rise, stops, and reads the resulting order. Each screen is built from the Intent the previous
 * one started, which next takes and checks, so every step depends on the one before it. Background
 * answers are awaited with waitUntil, and idle advances the main looper clock wherever a screen
 * polls on a timer. Two shorter tests check refusals: a lone dot as the charge time, and starting
 * with a zero balance.
 */
package com.selrerio.weilan.activity.charge;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.home.activity.QrcodeActivity;
import com.selrerio.weilan.home.fragment.HomeFragment;
import com.selrerio.weilan.utils.SpUtils;
import com.yanzhenjie.zbar.camera.CameraPreview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C11 scan or type a charger's number, C12 start a charge with a mode, C13 watch and stop it, C16 the order's details. */
public class ChargeFlowTest extends AppTestCase {


    /**
     * Pops the next Intent the activity started and fails unless one exists and it targets the
     * expected class. Because it pops, a second call returns the following start, so calls must
     * follow the order of the starts.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Moves the main looper's clock forward by the given seconds and runs the tasks due in that
     * span, so timer-driven polling fires without real waiting.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void scanOrTypeANumberReachesTheTerminal() throws Exception {
        signIn("13800000000", "123456");
        // Grants the camera permission before the scanner is built, so the scanner starts with the
        // permission already held.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the scan button on every attached HomeFragment. If none is attached, nothing is
        // clicked and the next call to next fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) f.getView().findViewById(R.id.two_bar_codes).performClick();
        }
        QrcodeActivity scanner = Robolectric.buildActivity(QrcodeActivity.class, next(main, QrcodeActivity.class)).setup().get();
        CameraPreview camera = (CameraPreview) scanner.findViewById(R.id.capture_preview);

        // A URL outside the expected charge form must be refused with a toast, and the test waits
        // for that toast before showing a valid code.
        camera.showCode("http://elsewhere.example/x=1");
        waitUntil(() -> "格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The valid code carries deviceId=10601-01 as a query parameter, and that value must reach
        // the terminal page as the deviceId extra.
        camera.showCode("https://m.charging.example/charge?deviceId=10601-01");
        waitUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        assertEquals("10601-01", next(scanner, TerminalDetailsActivity.class).getStringExtra("deviceId"));

        // The help menu must open the web page screen with a fixed help URL and title as extras.
        shadowOf(scanner).clickMenuItem(R.id.action_help);
        Intent help = next(scanner, com.selrerio.weilan.activity.user.RankIntroduceActivity.class);
        assertEquals("https://m.charging.example/help_h5/help-charge.html", help.getStringExtra("url"));
        assertEquals("充电流程", help.getStringExtra("title"));

        // This is the manual path: a number typed on InputNubActivity must also open the terminal
        // page, which then shows the pile's name once the server answers.
        scanner.findViewById(R.id.manual_input).performClick();
        InputNubActivity input = Robolectric.buildActivity(InputNubActivity.class, next(scanner, InputNubActivity.class)).setup().get();
        ((EditText) input.findViewById(R.id.et_number)).setText("1030101"); // 设备编号 as the pile list shows it
        input.findViewById(R.id.tv_ok).performClick();
        Intent terminal = next(input, TerminalDetailsActivity.class);
        TerminalDetailsActivity page = Robolectric.buildActivity(TerminalDetailsActivity.class, terminal).setup().get();
        waitUntil(() -> "A1 快充桩".equals(((TextView) page.findViewById(R.id.name)).getText().toString()));
    }

    @Test
    public void startWatchStopAndReadTheOrder() throws Exception {
        signIn("13800000000", "123456");
        // Stores a balance of 100.00 under "money" so the start is not blocked by the balance
        // check that startingNeedsABalance exercises.
        SpUtils.putString("money", "100.00");
        TerminalDetailsActivity terminal = Robolectric.buildActivity(TerminalDetailsActivity.class,
                new Intent().putExtra("deviceId", "10601-01")).setup().get();
        waitUntil(() -> "1号快充桩".equals(((TextView) terminal.findViewById(R.id.name)).getText().toString()));

        terminal.findViewById(R.id.select_mode).performClick();
        Intent modeIntent = next(terminal, ChargeModeActivity.class);
        ChargeModeActivity mode = Robolectric.buildActivity(ChargeModeActivity.class, modeIntent).setup().get();
        // Picks the timing mode with a parameter of 30; confirming must finish the mode screen.
        mode.mRadioGroup.check(R.id.timing);
        mode.tvControlParam.setText("30");
        shadowOf(mode).clickMenuItem(R.id.action_confirm);
        assertTrue(mode.isFinishing());
        // Delivers the mode screen's result back to the terminal as if it had returned from the
        // request, after which the mode title must show the 30 just entered.
        shadowOf(terminal).receiveResult(modeIntent, Activity.RESULT_OK, shadowOf(mode).getResultIntent());
        assertTrue(((TextView) terminal.findViewById(R.id.modeTitle)).getText().toString().contains("30"));

        terminal.findViewById(R.id.toCharge).performClick();
        // Runs up to five rounds and stops as soon as a start is pending. Each round sleeps 300 ms
        // of real time so work off the main looper can finish, drains the looper, then advances 6
        // s. That is at most 1.5 s of real time and 30 s of looper time in all.
        for (int i = 0; i < 5 && shadowOf(terminal).peekNextStartedActivity() == null; i++) {
            waitUntil(() -> true);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            idle(6);
        }
        Intent live = next(terminal, ChargeActivity.class);
        // The timed mode chosen above must arrive at the live screen as controlType 2.
        assertEquals(2, live.getIntExtra("controlType", 0));

        ChargeActivity charging = Robolectric.buildActivity(ChargeActivity.class, live).setup().get();
        // Passes 600 to the server's charge hook before the live screen's polling is run.
        stubserver.ChargeTestHooks.advance(server, 600);
        idle(11);
        TextView kwh = (TextView) charging.findViewById(R.id.charge_electricity);
        // the live screen polls every ten seconds: let the clock run while the answers arrive
        waitUntil(() -> {
            idle(1);
            // The energy text ends in a 度 unit, which is stripped before parsing. An empty text
            // counts as not ready, because parsing it would throw.
            return kwh.getText().length() > 0 && Double.parseDouble(kwh.getText().toString().replace("度", "")) >= 10;
        });
        charging.findViewById(R.id.close).performClick();
        // The stop button shows a confirmation dialog. Its positive button sends the stop, and the
        // same bounded loop as above then waits for the order screen to start.
        AlertDialog stop = (AlertDialog) ShadowDialog.getLatestDialog();
        stop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 5 && shadowOf(charging).peekNextStartedActivity() == null; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            idle(6);
        }
        Intent summary = next(charging, ChargeDetailsActivity.class);

        ChargeDetailsActivity details = Robolectric.buildActivity(ChargeDetailsActivity.class, summary).setup().get();
        TextView station = (TextView) details.findViewById(R.id.charge_details_sockname);
        // The order screen fills in asynchronously, so the station name is awaited before the
        // other fields are read.
        waitUntil(() -> station.getText().toString().contains("新天地充电站"));
        assertEquals("免费停车", ((TextView) details.findViewById(R.id.charge_details_parking_price)).getText().toString());
        details.findViewById(R.id.charging_station_layout).performClick();
        // Tapping the station row must open that station's page with id 106 as a String.
        assertEquals("106", next(details, ChargingStationDetailsActivity.class).getStringExtra("chargingStationId"));
        // feedBack is called directly with a null View, so the method must not use its argument.
        details.feedBack(null);
        Intent report = next(details, com.selrerio.weilan.mine.activity.OrderExceptionActivity.class);
        // The report screen takes the record id as a String. For example, an int extra of 5014
        // must arrive as "5014".
        assertEquals(summary.getIntExtra("chargingRecordId", 0) + "", report.getStringExtra("orderId"));
    }

    @Test
    public void aLoneDotAsChargeTimeIsRefusedLikeABlank() throws Exception {
        // Built with no extras and no sign-in; only this screen's own input check is exercised.
        ChargeModeActivity mode = Robolectric.buildActivity(ChargeModeActivity.class).setup().get();
        mode.mRadioGroup.check(R.id.timing);
        // A lone "." must be refused with the same message as an empty or zero time, and the
        // screen must stay open.
        mode.tvControlParam.setText(".");
        shadowOf(mode).clickMenuItem(R.id.action_confirm);
        assertEquals("充电时间不能为空或者零", ShadowToast.getTextOfLatestToast());
        assertFalse(mode.isFinishing());
    }

    @Test
    public void startingNeedsABalance() throws Exception {
        signIn("13800000002", "abcdef");
        // A stored balance of 0.00 must block the start: the money_notify toast is shown and no
        // activity is started.
        SpUtils.putString("money", "0.00");
        TerminalDetailsActivity terminal = Robolectric.buildActivity(TerminalDetailsActivity.class,
                new Intent().putExtra("deviceId", "10401-01")).setup().get();
        waitUntil(() -> "1号慢充桩".equals(((TextView) terminal.findViewById(R.id.name)).getText().toString()));
        terminal.findViewById(R.id.toCharge).performClick();
        assertEquals(terminal.getString(R.string.money_notify), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(terminal).getNextStartedActivity());
    }
}

/*
 * Covers the launch screen's two paths and its ad tap. On a first run, with no SplashStatus flag,
 * StartActivity waits for the home config and then opens the guide. The guide shows three dots and
 * its button on the third page; the button stores the flag and opens MainActivity. With the flag
 * set beforehand, the start screen shows a countdown skip label, opens MainActivity when the
 * countdown ends and finishes itself. Tapping the ad image once the ad has loaded opens
 * WebChromeActivity on the ad page the stub server serves.
 */
package com.selrerio.weilan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1: the launch screen leads to the guide on the first run and through the start ad later. */
public class StartActivityTest extends AppTestCase {

    @Test
    public void firstRunShowsGuideThenMain() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // home config arrives from the stub server
        waitUntil(() -> SpUtils.getInt("configFind", -1) == 0);
        // Two seconds of looper time let any delayed step before the jump to the guide run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // Three indicator dots for three guide pages, so index 2 is the last page.
        assertEquals(3, splash.layoutBannerPoiont.getChildCount());
        splash.mViewPager.setCurrentItem(2);
        assertEquals(View.VISIBLE, splash.btnOpen.getVisibility());
        splash.btnOpen.performClick();
        // This is the flag the later-run tests below set by hand.
        assertTrue(splash.getSharedPreferences("SplashStatus", Context.MODE_PRIVATE).getBoolean("status", false));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunShowsStartAdThenMain() throws Exception {
        // Set before the activity is built, so StartActivity takes the ad path instead of the
        // guide.
        RuntimeEnvironment.getApplication().getSharedPreferences("SplashStatus", Context.MODE_PRIVATE)
                .edit().putBoolean("status", true).apply();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = controller.get();
        // The wait matches the label's suffix exactly, two spaces included, so a change to the
        // label format makes this wait time out.
        waitUntil(() -> start.tvStep.getText().toString().endsWith("s  跳过") && start.tvStep.getVisibility() == View.VISIBLE);
        // Five seconds of looper time run the countdown out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The start screen finishes itself rather than staying under MainActivity.
        assertTrue(start.isFinishing());
    }

    @Test
    public void tappingTheAdOpensItsPage() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("SplashStatus", Context.MODE_PRIVATE)
                .edit().putBoolean("status", true).apply();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // the click needs the ad entity, which is kept once the ad answer arrives
        waitUntil(() -> start.layoutBottom.getVisibility() == View.GONE);
        start.imgAdverone.performClick();
        Intent web = shadowOf(start).getNextStartedActivity();
        assertEquals(WebChromeActivity.class.getName(), web.getComponent().getClassName());
        // The stub server's port changes per class, so only the path suffix of the ad URL is
        // checked.
        assertTrue(web.getStringExtra("url").endsWith("/static/ad.html"));
    }
}

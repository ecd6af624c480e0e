/*
 * Runs the app's launch flow twice against the stub server and prints what each screen shows. Each
 * launch reads the SplashStatus flag for its label, builds StartActivity and advances time until
 * it starts another activity. If that activity is SplashActivity, it pages to the last guide page
 * and presses the button there. It then builds the MainActivity type that was started and selects
 * each visible bottom-navigation tab in turn. After about a second of looper time per tab, it
 * prints up to eight texts from the current tab's fragment view. Both launches share application
 * preferences, so what the first leaves in SplashStatus decides the second's label.
 */
package com.selrerio.weilan;

import android.content.Context;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.SplashActivity;
import com.selrerio.weilan.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -B test -Dtest=StartProgram): the stub server, then the app
 * from StartActivity as a fresh install and once more as a later start, printing what each screen
 * holds. Not part of the test run.
 */
public class StartProgram extends AppTestCase {

    @Test
    public void run() throws Exception {
        System.out.println("stub server: http://127.0.0.1:" + server.port());
        launch();
        // Runs a second time in the same application, with the preferences left by the first
        // launch.
        launch();
    }

    private void launch() throws Exception {
        boolean seen = RuntimeEnvironment.getApplication().getSharedPreferences("SplashStatus", Context.MODE_PRIVATE).getBoolean("status", false);
        System.out.println("== StartActivity (" + (seen ? "later start" : "fresh install") + ")");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Polls at most 50 times, about 5 s, and prints the skip label on passes 0, 10, 20, 30 and
        // 40.
        for (int i = 0; i < 50 && shadowOf(start).peekNextStartedActivity() == null; i++) {
            // The real sleep lets answers from network threads arrive; idleFor then moves the
            // looper clock forward so posted and delayed tasks run.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView step = start.findViewById(R.id.tv_step);
            if (i % 10 == 0) System.out.println("   skip label: '" + step.getText() + "'");
        }
        // If nothing was started within the 50 passes, getNextStartedActivity gives null and this
        // line throws a NullPointerException.
        Class<?> next = Class.forName(shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        if (next == SplashActivity.class) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            android.support.v4.view.ViewPager pager = splash.findViewById(R.id.mViewPager);
            System.out.println("== SplashActivity: " + pager.getAdapter().getCount() + " guide pages");
            // Jumps to the last page before the button is read and pressed.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            TextView open = splash.findViewById(R.id.btn_open);
            System.out.println("   last page button: '" + open.getText() + "'");
            open.performClick();
            next = Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
        // asSubclass throws ClassCastException if the started activity is not MainActivity or a
        // subclass of it.
        MainActivity main = Robolectric.buildActivity(next.asSubclass(MainActivity.class)).setup().get();
        Menu menu = ((android.support.design.widget.BottomNavigationView) main.findViewById(R.id.navigatioItemView)).getMenu();
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) tabs.append(' ').append(menu.getItem(i).getTitle());
        }
        System.out.println("== MainActivity, bottom navigation:" + tabs);
        android.support.design.widget.BottomNavigationView nav = main.findViewById(R.id.navigatioItemView);
        for (int i = 0; i < menu.size(); i++) {
            if (!menu.getItem(i).isVisible()) continue;
            nav.setSelectedItemId(menu.getItem(i).getItemId());
            // About one second of real and looper time per tab, so the tab's requests can answer
            // before its texts are read.
            for (int t = 0; t < 10; t++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            android.support.v4.view.ViewPager pager = main.findViewById(R.id.mViewPager);
            // Reads the fragment for the current page from the pager's adapter, which must be a
            // FragmentTabAdapter.
            android.support.v4.app.Fragment tab = ((com.selrerio.weilan.adapter.FragmentTabAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            List<String> texts = new ArrayList<>();
            collectTexts(tab.getView(), texts);
            System.out.println("   tab " + menu.getItem(i).getTitle() + " (" + tab.getClass().getSimpleName() + "): " + texts);
        }
    }

    /** The first texts a screen shows. */
    private static void collectTexts(android.view.View view, List<String> texts) {
        // Stops once eight texts are collected. Views that are not VISIBLE are skipped with their
        // whole subtree, and a null view, such as a fragment without a view, adds nothing.
        if (view == null || texts.size() >= 8 || view.getVisibility() != android.view.View.VISIBLE) return;
        // Visits depth first in child order; an empty TextView adds nothing and has no children to
        // descend into.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}

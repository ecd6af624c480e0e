/*
 * Checks MainActivity's bottom navigation against its ViewPager. Selecting a menu item moves the
 * pager to the matching page. Switching a tab off in the stored home config hides its menu item
 * and removes its page.
 */
package com.selrerio.weilan.activity;

import android.os.Looper;
import android.view.View;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.mine.fragment.MineFragment;
import com.selrerio.weilan.service.fragment.ServiceFragment;
import com.selrerio.weilan.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S2: the bottom navigation moves between MainActivity's tabs; the home config hides tabs. */
public class MainActivityTest extends AppTestCase {

    @Test
    public void bottomNavigationSwitchesTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigatioItemView.setSelectedItemId(R.id.nav_mine);
        shadowOf(Looper.getMainLooper()).idle();
        // With all five tabs shown, the mine tab is the fifth page, index 4.
        assertEquals(4, main.mViewPager.getCurrentItem());
        MineFragment mine = (MineFragment) ((com.selrerio.weilan.adapter.FragmentTabAdapter) main.mViewPager.getAdapter()).getItem(4);
        // After the looper idles, the mine fragment reports itself visible to the user.
        assertTrue(mine.getUserVisibleHint());

        main.navigatioItemView.setSelectedItemId(R.id.nav_service);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.mViewPager.getCurrentItem());
        assertTrue(((com.selrerio.weilan.adapter.FragmentTabAdapter) main.mViewPager.getAdapter()).getItem(3) instanceof ServiceFragment);
    }

    @Test
    public void homeConfigHidesATab() {
        // Stored before the activity is built so its setup reads it; 0 switches the circle tab
        // off.
        SpUtils.putInt("configCircle", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.navigatioItemView.getMenu().findItem(R.id.nav_circle).isVisible());
        // One tab fewer leaves four pages.
        assertEquals(4, main.mViewPager.getAdapter().getCount());
        main.navigatioItemView.setSelectedItemId(R.id.nav_mine);
        // Mine shifts from index 4 to 3. This is checked without idling the looper, so the page
        // change happens within setSelectedItemId.
        assertEquals(3, main.mViewPager.getCurrentItem());
    }
}

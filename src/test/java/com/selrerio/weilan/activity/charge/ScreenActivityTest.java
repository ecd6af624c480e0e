/*
 * Checks the car filter against the shopping guide list on the main screen's car tab. The list
 * first loads six cars. The filter screen is then built from the Intent the main screen starts,
 * its name, price and type inputs are set, and confirming finishes it, after which the guide list
 * must shrink. A second test picks a price range that matches nothing, expects the empty view,
 * then resets the filter to get all six cars back.
 */
package com.selrerio.weilan.activity.charge;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.entity.ShoppingGuideEntity;
import com.selrerio.weilan.fragment.home.CarTestHelper;
import com.selrerio.weilan.fragment.home.chooseCar.ShoppingGuideFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.selrerio.weilan.fragment.home.CarTestHelper.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K2: the car filter (筛选) narrows the 导购 list by name, price range and type. */
public class ScreenActivityTest extends AppTestCase {


    @Test
    public void filterNarrowsTheShoppingGuide() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 2 holds the guide fragment. All six cars must be loaded before filtering so
        // that the later count shows a change.
        final ShoppingGuideFragment guide = (ShoppingGuideFragment) CarTestHelper.chooseCarTab(main, 2);
        waitUntil(() -> data(guide, R.id.swipe_target).size() == 6);
        CarTestHelper.clickFilter(main);
        Intent intent = shadowOf(main).getNextStartedActivity();

        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, intent).setup().get();
        screen.selectCar.performClick();
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The name dialog's text field is reached by searching its decor view with findEdit.
        findEdit(nameDialog.getWindow().getDecorView()).setText("比亚迪");
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the label reflects the choice before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("比亚迪", screen.selectCar.getText().toString());
        // Setting the range to 20 and 30 must update the price label to 20-30万.
        screen.seekBar.setValue(20, 30);
        assertEquals("20-30万", screen.carPrice.getText().toString());
        screen.carType.performClick();
        AlertDialog typeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick at position 1 picks the second type, which must read 轿车.
        typeDialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("轿车", screen.carType.getText().toString());
        screen.findViewById(R.id.sure).performClick();
        assertTrue(screen.isFinishing());

        // 比亚迪, 20-30 万, 轿车: only the e5 (the 唐EV is an SUV)
        waitUntil(() -> data(guide, R.id.swipe_target).size() == 1);
        List<?> cars = data(guide, R.id.swipe_target);
        assertEquals("比亚迪 e5", ((ShoppingGuideEntity) cars.get(0)).getCarName());
    }

    /** nothing matches: the empty view; 重置 brings back every car */
    @Test
    public void emptyResultAndReset() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ShoppingGuideFragment guide = (ShoppingGuideFragment) CarTestHelper.chooseCarTab(main, 2);
        waitUntil(() -> data(guide, R.id.swipe_target).size() == 6);
        CarTestHelper.clickFilter(main);
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // A range of 0 to 10 must match no car in the list.
        screen.seekBar.setValue(0, 10);
        screen.findViewById(R.id.sure).performClick();
        final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) guide.getView().findViewById(R.id.swipe_target);
        // With no data, the adapter's row 0 is its empty view, recognised by the img_empty view
        // inside it.
        waitUntil(() -> data(guide, R.id.swipe_target).isEmpty() && CarTestHelper.row(list, 0) != null
                && CarTestHelper.row(list, 0).findViewById(R.id.img_empty) != null);

        butterknife.internal.ClickGuard.reset();
        // A new filter screen is built from an empty Intent. Reset must set the end price back to
        // 不限 even after a range was chosen.
        ScreenActivity again = Robolectric.buildActivity(ScreenActivity.class, new Intent()).setup().get();
        again.seekBar.setValue(0, 10);
        again.findViewById(R.id.reset).performClick();
        assertEquals("不限", again.endPriceCar.getText().toString());
        butterknife.internal.ClickGuard.reset();
        // Confirming the reset filter must bring all six cars back.
        again.findViewById(R.id.sure).performClick();
        waitUntil(() -> data(guide, R.id.swipe_target).size() == 6);
    }

    /**
     * Depth-first search that returns the first EditText under v in child order, or null if there
     * is none.
     */
    private static android.widget.EditText findEdit(android.view.View v) {
        if (v instanceof android.widget.EditText) {
            return (android.widget.EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}

/*
 * Checks the picture wall of SeeImageActivity: four pictures passed as a parcelable list under
 * "data" must give four grid items, and a tap on the third must start PhotoPagerActivity at that
 * picture with the full photo list.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.CarPicEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;

import static com.selrerio.weilan.circle.CircleTestHelper.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** M26: a car's picture wall shows every picture in a grid; a tap opens the pager at that picture. */
public class SeeImageActivityTest extends AppTestCase {

    @Test
    public void pictureWallOpensPager() {
        ArrayList<CarPicEntity> pics = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            CarPicEntity pic = new CarPicEntity();
            // Each URL points at the local test server and differs only in its query, so every
            // entry is distinct and can be matched by index.
            pic.setPic("http://127.0.0.1:" + server.port() + "/static/ad.png?pic=" + i);
            pics.add(pic);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeImageActivity.class).putParcelableArrayListExtra("data", pics);
        SeeImageActivity activity = Robolectric.buildActivity(SeeImageActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());

        // A down and an up at the centre of the third child, 50 ms apart, form a tap through the
        // grid's touch dispatch rather than a performClick on the child.
        View third = row(grid, 2);
        float x = third.getLeft() + third.getWidth() / 2f, y = third.getTop() + third.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPagerActivity.class.getName(), pager.getComponent().getClassName());
        // current_item is the zero-based index of the tapped picture, so 2 for the third; the
        // photos list keeps the input order.
        assertEquals(2, pager.getIntExtra("current_item", -1));
        assertEquals(pics.get(2).getPic(), pager.getStringArrayListExtra("photos").get(2));
    }
}

/*
 * Tests the recommended feed of the circle tab: paging, the picture grid, and the clicks inside a
 * row. The first page must hold ten posts. One load-more adds one post, and another adds nothing.
 * A row's root opens post 11, and its user area opens user 3. openCircleTab is also used by the
 * search and community tests to reach the CircleFragment.
 */
package com.selrerio.weilan.circle.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.selrerio.weilan.circle.CircleTestHelper.later;
import static com.selrerio.weilan.circle.CircleTestHelper.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** M1: the 车圈 tab of MainActivity shows the recommended feed (pictures in a grid), paged to its end; a post opens its detail, an avatar the user page. */
public class CircleTabTest extends AppTestCase {

    /**
     * Selects the circle item in the bottom navigation and idles so the pager switches. It then
     * returns the fragment at the pager's current item; the cast fails if that item is not a
     * CircleFragment.
     */
    public static CircleFragment openCircleTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigatioItemView)).setSelectedItemId(R.id.nav_circle);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
        return (CircleFragment) ((FragmentTabAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    @Test
    public void recommendedFeedOpensPostsAndUsers() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CircleFragment circle = openCircleTab(main);
        final RecommendPostFragment recommend = (RecommendPostFragment) ((FragmentTabAdapter) circle.mViewPager.getAdapter()).getItem(0);
        // Waits for the adapter to be created and for the first page of ten posts.
        waitUntil(() -> later() && recommend.adapter != null && recommend.adapter.getData().size() == 10);
        assertEquals("Model 3 提车一个月感受", recommend.titleText.getText().toString());
        // Calls the load-more callback directly instead of scrolling to the end of the list.
        recommend.onLoadMore();
        waitUntil(() -> later() && recommend.adapter.getData().size() == 11);
        recommend.onLoadMore(); // page 2 was the last
        later();
        // Still 11: the extra load-more added no rows.
        assertEquals(11, recommend.adapter.getData().size());
        // a post with two pictures shows them in its grid
        assertEquals(2, ((android.widget.GridView) row(recommend.mRecyclerView, 2).findViewById(R.id.mGrid)).getChildCount());
        // newest recommended post first: 11 (12 is not recommended)
        View first = row(recommend.mRecyclerView, 1);
        // The row's root opens the post, while its user area, tested below, opens the author's
        // page.
        first.findViewById(R.id.layout_root).performClick();
        // The fragment starts activities through its host, so the intent is read from
        // MainActivity's shadow.
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("11", post.getStringExtra("carBbsId"));
        first.findViewById(R.id.layout_user).performClick();
        Intent user = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetail2Activity.class.getName(), user.getComponent().getClassName());
        // The author of post 11 is expected to be user 3.
        assertEquals("3", user.getStringExtra("userId"));
    }
}

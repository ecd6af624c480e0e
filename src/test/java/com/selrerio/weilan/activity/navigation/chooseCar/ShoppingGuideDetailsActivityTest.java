/*
 * Tests the car detail screen opened from the 导购 tab: header, picture count, photo wall and four
 * tabs for evaluations, trims, dealers and word-of-mouth. Each test starts from a fresh
 * MainActivity, taps the first car through openFirstCar and builds ShoppingGuideDetailsActivity
 * from the recorded intent. Tab content is reached through tab, which selects the tab and returns
 * the adapter's fragment, so its list data can be polled with waitUntil. The last test also goes
 * through login to show that the publish form receives this car's id and name.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.activity.currency.ReleaseReputationActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.entity.CarReputationEntity;
import com.selrerio.weilan.entity.DealerEntity;
import com.selrerio.weilan.entity.EvaluationEntity;
import com.selrerio.weilan.fragment.home.CarTestHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static com.selrerio.weilan.fragment.home.CarTestHelper.data;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** K15-K19: a car of the 导购 list: header and pictures, photo wall, trims, dealers, evaluations and word-of-mouth. */
public class ShoppingGuideDetailsActivityTest extends AppTestCase {


    /** 导购 tab of 选车 -> tap the first car (比亚迪 e5, the list's first). */
    private static Intent openFirstCar() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Fragment guide = CarTestHelper.chooseCarTab(main, 2);
        // Six cars must be listed before the first row exists to tap.
        waitUntil(() -> data(guide, R.id.swipe_target).size() == 6);
        CarTestHelper.tap((android.support.v7.widget.RecyclerView) guide.getView().findViewById(R.id.swipe_target), 0);
        // The detail screen is not launched; the caller builds it from this intent.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Selecting the tab moves the pager to page i; the fragment is then read from the adapter at
     * the same index, so tab order and page order must match.
     */
    private static Fragment tab(ShoppingGuideDetailsActivity details, int i) {
        details.mTabLayout.getTabAt(i).select();
        return ((FragmentTabAdapter) details.mViewPager.getAdapter()).getItem(i);
    }

    @Test
    public void carDetailWithPicturesAndItsTabs() throws Exception {
        Intent intent = openFirstCar();
        assertEquals(ShoppingGuideDetailsActivity.class.getName(), intent.getComponent().getClassName());
        final ShoppingGuideDetailsActivity details = Robolectric.buildActivity(ShoppingGuideDetailsActivity.class, intent).setup().get();
        assertEquals("比亚迪 e5", details.toolbarTitle.getText().toString());
        assertEquals("比亚迪 e5", details.carModel.getText().toString());
        assertEquals("厂商指导价：20.69-22.99万", details.carPrice.getText().toString());
        // The picture count is filled asynchronously, hence the wait; this car is expected to have
        // three pictures.
        waitUntil(() -> "3张".equals(details.imageCount.getText().toString()));
        // Four pages in the order evaluations, configuration/prices, dealers, word-of-mouth, which
        // is the order the tab calls in the other tests rely on.
        assertEquals(4, details.mViewPager.getAdapter().getCount());
        assertEquals("配置/报价", details.mTabLayout.getTabAt(1).getText().toString());

        // K16: the photo wall
        details.carImageLayout.performClick();
        Intent wall = shadowOf(details).getNextStartedActivity();
        assertEquals(SeeImageActivity.class.getName(), wall.getComponent().getClassName());
        SeeImageActivity see = Robolectric.buildActivity(SeeImageActivity.class, wall).setup().get();
        // The wall's grid lives in a fragment inside layout_container, so its data is read from
        // that fragment.
        final Fragment seeFragment = see.getSupportFragmentManager().findFragmentById(R.id.layout_container);
        waitUntil(() -> data(seeFragment, R.id.mRecyclerView).size() == 3);

        // the car's own evaluations (测评 tab): 409 and 402
        final Fragment evaluations = tab(details, 0);
        waitUntil(() -> data(evaluations, R.id.mRecyclerView).size() == 2);
        assertEquals("e5 与 EU5 对比", ((EvaluationEntity) data(evaluations, R.id.mRecyclerView).get(0)).getTitle());
    }

    /** K17: the trims side by side. */
    @Test
    public void configurationAndPrices() throws Exception {
        final ShoppingGuideDetailsActivity details = Robolectric.buildActivity(ShoppingGuideDetailsActivity.class, openFirstCar()).setup().get();
        final ConfigureFragment configure = (ConfigureFragment) tab(details, 1);
        // linYearTitle is null until the configuration fragment has built its views, so the wait
        // checks for null first; two children mean two trims.
        waitUntil(() -> configure.linYearTitle != null && configure.linYearTitle.getChildCount() == 2);
        assertEquals("2018款 e5 450 智联型", ((TextView) configure.linYearTitle.getChildAt(0).findViewById(R.id.tv_configure_title)).getText().toString());
        assertEquals(View.VISIBLE, configure.layoutData.getVisibility());
        // With data loaded, the data layout shows and the empty layout is gone.
        assertEquals(View.GONE, configure.layoutEmpty.getVisibility());
    }

    /** K18 dealers, K19 word-of-mouth of this car and its publish button. */
    @Test
    public void dealersAndWordOfMouth() throws Exception {
        final ShoppingGuideDetailsActivity details = Robolectric.buildActivity(ShoppingGuideDetailsActivity.class, openFirstCar()).setup().get();
        final Fragment dealers = tab(details, 2);
        waitUntil(() -> data(dealers, R.id.recycler_view).size() == 2);
        assertEquals("比亚迪北京朝阳店", ((DealerEntity) data(dealers, R.id.recycler_view).get(0)).getName());

        final Fragment reputations = tab(details, 3);
        waitUntil(() -> data(reputations, R.id.swipe_target).size() == 2);
        List<?> woms = data(reputations, R.id.swipe_target);
        // Word-of-mouth items here are CarReputationEntity.EntitiesBean, and the first belongs to
        // this car.
        assertEquals("比亚迪 e5", ((CarReputationEntity.EntitiesBean) woms.get(0)).getCarName());

        // logged out: 发表 asks for login first, which then opens the form for this car
        reputations.getView().findViewById(R.id.mFAB).performClick();
        // typeAndLogIn fills the login form from the started intent and submits it; the login
        // screen finishing is the sign that it succeeded.
        com.selrerio.weilan.activity.login.LoginActivity login = com.selrerio.weilan.activity.login.LoginActivityTest
                .typeAndLogIn(shadowOf(details).getNextStartedActivity(), "13800000000", "123456");
        waitUntil(login::isFinishing);
        // The form is started by the login screen, not the detail screen, so the intent is read
        // from login's shadow; carId 101 and carName identify the car.
        Intent release = shadowOf(login).getNextStartedActivity();
        assertEquals(ReleaseReputationActivity.class.getName(), release.getComponent().getClassName());
        assertEquals("101", release.getStringExtra("carId"));
        assertEquals("比亚迪 e5", release.getStringExtra("carName"));
    }
}

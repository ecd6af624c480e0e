/*
 * Runs station search end to end against the stub server. The first test opens search from the
 * home fragment, types a query, waits for the result and opens the station's detail screen. It
 * then reopens search and reruns the query from the saved history. The second test checks that a
 * query with no match shows the adapter's empty view.
 */
package com.selrerio.weilan.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.charge.ChargingStationDetailsActivity;
import com.selrerio.weilan.entity.SearchStationEntity;
import com.selrerio.weilan.home.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S17 / C7: search a station by name from the map, keep the history, open a result. */
public class SearchActivityTest extends AppTestCase {


    /**
     * Casts the result list's adapter to read its data. It is called inside waitUntil lambdas, so
     * each poll reads it again.
     */
    private static BaseQuickAdapter<SearchStationEntity, ?> results(SearchActivity search) {
        return (BaseQuickAdapter<SearchStationEntity, ?>) search.searchHistoryList.getAdapter();
    }

    @Test
    public void searchFromTheMapKeepsHistoryAndOpensAStation() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks the search control in whichever of the activity's fragments is a HomeFragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) f.getView().findViewById(R.id.search).performClick();
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Passing true submits the query. The answer arrives on OkHttp's threads, hence the
        // waitUntil.
        search.searchView.setQuery("陆家嘴", true);
        waitUntil(() -> results(search).getData().size() == 1);
        assertEquals("陆家嘴充电站", results(search).getData().get(0).getChargingStationName());
        // The RecyclerView has no child rows until it is measured and laid out, so the first row
        // can only be clicked after these two calls.
        search.searchHistoryList.measure(1080, 1920);
        search.searchHistoryList.layout(0, 0, 1080, 1920);
        search.searchHistoryList.getChildAt(0).findViewById(R.id.layout_root).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ChargingStationDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The id is an int in the result entity, as the later check shows, but it reaches the
        // detail screen as a string extra.
        assertEquals("103", detail.getStringExtra("chargingStationId"));

        // Built with the same intent. The earlier search left a history entry, so the history
        // panel is visible.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, again.layoutHistory.getVisibility());
        // Builds the first history row straight from the list's adapter instead of laying out the
        // list.
        View history = again.listView.getAdapter().getView(0, null, again.listView);
        // Tapping a history name runs that search again and returns the same station.
        history.findViewById(R.id.tv_name).performClick();
        waitUntil(() -> results(again).getData().size() == 1);
        assertEquals(103, results(again).getData().get(0).getChargingStationId());
    }

    @Test
    public void noMatchShowsTheEmptyView() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.searchView.setQuery("不存在的站", true);
        // With no match, the adapter reports one row of type EMPTY_VIEW while getData stays empty,
        // so the item count alone cannot tell.
        waitUntil(() -> results(search).getItemCount() == 1 && results(search).getItemViewType(0) == BaseQuickAdapter.EMPTY_VIEW);
        assertTrue(results(search).getData().isEmpty());
    }
}

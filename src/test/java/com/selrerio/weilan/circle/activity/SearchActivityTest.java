/*
 * Opens the search screen from the circle tab's search icon and runs queries against the stub
 * server. Results are read from the SearchPostFragment's adapter, and history is read straight
 * from the circleHistory table. A query hides the hot-word frame, and a word with no match empties
 * the results. A hot-word tag also searches. History is newest first, and repeating a word moves
 * it to the front. An empty query brings the frame back, where history can be cleared through a
 * dialog.
 */
package com.selrerio.weilan.circle.activity;

import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.circle.fragment.CircleTabTest;
import com.selrerio.weilan.circle.fragment.SearchPostFragment;
import com.selrerio.weilan.db.CircleDbHelper;
import com.selrerio.weilan.entity.SelectedEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.selrerio.weilan.circle.CircleTestHelper.later;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** M15: search the car circle from the 车圈 tab: hot words, a typed query (none matching empties the list), history newest first, clear history. */
public class SearchActivityTest extends AppTestCase {

    /**
     * Returns the list adapter of the attached SearchPostFragment, or null before that fragment is
     * added, which is why the waits test for null first.
     */
    private static BaseQuickAdapter results(SearchActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchPostFragment) {
                return (BaseQuickAdapter) ((RecyclerView) f.getView().findViewById(R.id.mRecyclerView)).getAdapter();
            }
        }
        return null;
    }

    /**
     * Joins every history row as word plus ";" ordered by _id descending, so the latest insert
     * comes first; an empty table gives "".
     */
    private static String history(SearchActivity activity) {
        StringBuilder out = new StringBuilder();
        // try-with-resources closes the cursor even when a read throws.
        try (Cursor c = CircleDbHelper.getInstance(activity).getReadableDatabase().query("circleHistory", null, null, null, null, null, "_id desc")) {
            while (c.moveToNext()) out.append(c.getString(c.getColumnIndex("history"))).append(';');
        }
        return out.toString();
    }

    @Test
    public void searchesWithHotWordsAndHistory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CircleTabTest.openCircleTab(main).getView().findViewById(R.id.iv_serch).performClick();
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Six hot-word tags must load before searching.
        waitUntil(() -> activity.layoutTag.getChildCount() == 6);

        // Passing true submits the query, as the keyboard's search action would.
        activity.searchView.setQuery("续航", true);
        waitUntil(() -> later() && results(activity) != null && results(activity).getData().size() == 3);
        assertEquals(View.GONE, activity.layoutFrame.getVisibility());
        assertEquals("唐EV 自驾游西藏", ((SelectedEntity) results(activity).getData().get(0)).getTitle());
        // a word with no match empties the list
        activity.searchView.setQuery("没有这个词", true);
        waitUntil(() -> later() && results(activity).getData().isEmpty());

        // Tapping the first hot-word tag runs a search too; its first result is checked by title.
        activity.layoutTag.getChildAt(0).performClick();
        waitUntil(() -> later() && !results(activity).getData().isEmpty()
                && "特斯拉 Model 3 雨天自动雨刷".equals(((SelectedEntity) results(activity).getData().get(0)).getTitle()));
        // Three searches so far, newest first: the tag's word, the unmatched word, then the first
        // typed query.
        assertEquals("特斯拉;没有这个词;续航;", history(activity));
        activity.onTagClick("续航");
        // Searching an existing word moves it to the front instead of adding a row, so there are
        // still three entries.
        assertEquals("续航;特斯拉;没有这个词;", history(activity));

        // Clearing the text without submitting is enough to show the frame again.
        activity.searchView.setQuery("", false);
        assertEquals(View.VISIBLE, activity.layoutFrame.getVisibility());
        android.widget.ListAdapter historyList = activity.listView.getAdapter();
        // Builds the history list's last row with getView and clicks its text1, which is expected
        // to open the confirmation dialog.
        historyList.getView(historyList.getCount() - 1, null, activity.listView).findViewById(R.id.text1).performClick();
        com.selrerio.weilan.circle.CircleTestHelper.dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion run on the looper before the table is read.
        later();
        assertEquals("", history(activity));
    }
}

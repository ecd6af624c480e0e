/*
 * Search screen for circle posts. It shows hot-search tags from the server and a search history
 * stored in the circleHistory SQLite table, and switches to a result fragment when a search runs.
 * One cursor over that table backs the history list, and each change (typing, deleting a row,
 * clearing all) re-queries the table, swaps the new cursor into the adapter and closes the old
 * one. Submitting text, tapping a tag or tapping a history row all go through doSearch. doSearch
 * deletes the term, then saves it again, hides the suggestion scroll view and shows the result
 * fragment with the keyword.
 */
package com.selrerio.weilan.circle.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.adapter.SearchHistoryAdapter;
import com.selrerio.weilan.adapter.TagAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.fragment.SearchPostFragment;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.db.CircleDbHelper;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.view.NoscrollListView;
import com.selrerio.weilan.view.TagFlowLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Listens for three kinds of input: clicks on the back icon and the clear-history footer, taps on
 * hot-word tags, and taps or deletes on history rows.
 */
public class SearchActivity extends BaseStepActivity implements View.OnClickListener, TagAdapter.OnTagClickListener, SearchHistoryAdapter.HistoryListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_tag)
    TagFlowLayout layoutTag;
    @BindView(R.id.layout_hotsearch)
    LinearLayout layoutHot;
    @BindView(R.id.list_view)
    NoscrollListView listView;

    /**
     * The SearchView's own text field, looked up by id so its padding and cursor drawable can be
     * changed.
     */
    private SearchView.SearchAutoComplete searchAutoComplete;
    private SearchHistoryAdapter historyAdapter;
    private AlertDialog clearHistoryDialog;
    private AlertDialog.Builder dialogBuilder;
    private TextView clearHistoryText;
    /**
     * Opened once in initView and used for every history query, insert and delete on this screen.
     */
    private SQLiteDatabase database;
    /**
     * The clear-history footer row; its text1 child opens the confirmation dialog.
     */
    private View footerView;
    private CircleDbHelper dbHelper;
    /**
     * The first cursor handed to the history adapter; later cursors replace it through swapCursor,
     * and each replaced cursor is closed by the caller.
     */
    private Cursor historyCursor;
    private BaseEntity<List<String>> hotSearchEntity;
    /**
     * Shared with hotWordAdapter; it is refilled in place so the adapter sees new tags after
     * notifyDataChanged.
     */
    private ArrayList<String> hotWords = new ArrayList<>();
    private TagAdapter hotWordAdapter;
    @BindView(R.id.scrollView)
    ScrollView layoutFrame;
    private FragmentManager fragmentManager;
    private SearchPostFragment searchResultFragment;
    @BindView(R.id.layout_historysearch)
    LinearLayout layoutHistory;
    /**
     * Lets only the first cached hot-search response be applied; it is never set back to true.
     */
    private boolean firstLoad = true;

    @Override
    protected void initData() {
        // With FIRST_CACHE_THEN_REQUEST a cached result can arrive through onCacheSuccess before
        // the network result reaches onSuccess. The read timeout is 5000 ms. Every callback
        // dereferences hotWordAdapter, so it must exist before any response arrives.
        OkGo.post("https://api.example/api/2.0/bbs/getHotSearch")
                .readTimeOut(5000L)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("getHotSearch")
                .execute(new ActivityJsonCallback<BaseEntity<List<String>>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<List<String>> entity, Call call, Response response) {
                        hotSearchEntity = entity;
                        // Only status code "200" replaces the tags; other codes keep whatever tags
                        // were shown before.
                        if ("200".equals(hotSearchEntity.getStatus().getCode())) {
                            hotWords.clear();
                            hotWords.addAll(hotSearchEntity.getData());
                            updateHotWords(hotSearchEntity);
                        }
                        // Hides the hot-search section when no tags are present after this
                        // response, for example when the first response has a non-200 code.
                        if (hotWordAdapter.getTags() == null || hotWordAdapter.getTags().size() == 0) {
                            layoutHot.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ErrorUtils.handleException(e, SearchActivity.this.context);
                        // On a failed request, tags from an earlier cached or network response
                        // stay visible; the section is hidden only if there are none.
                        if (hotWordAdapter.getTags() == null || hotWordAdapter.getTags().size() == 0) {
                            layoutHot.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<List<String>> entity, Call call) {
                        super.onCacheSuccess(entity, call);
                        // The cached entity is passed to onSuccess once, with a null Response
                        // because it did not come from the network.
                        if (firstLoad) {
                            firstLoad = false;
                            onSuccess(entity, call, null);
                        }
                    }
                });

    }

    /**
     * Refills the shared list in place and tells the tag layout to redraw it.
     */
    private void updateHotWords(BaseEntity<List<String>> hotSearchEntity) {
        hotWords.clear();
        hotWords.addAll(hotSearchEntity.getData());
        hotWordAdapter.notifyDataChanged();
    }

    @Override
    protected void initView() {
        // The steps expand the SearchView and leave it non-iconified. The final clearFocus means
        // the field starts expanded but not focused.
        searchView.setIconifiedByDefault(true);
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        searchView.requestFocus();
        searchView.clearFocus();
        searchView.setOnClickListener(this);
        searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setPadding(0, 0, 0, 0);
        // 通过反射修改输入框的光标样式
        Field f;
        try {
            // Writes the private TextView field mCursorDrawableRes so the text field uses
            // screen_cursor. If the field cannot be found or set, the exception is printed and the
            // default cursor stays.
            f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchAutoComplete, R.drawable.screen_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        if (searchResultFragment == null) {
            searchResultFragment = new SearchPostFragment();
        }

        // The result fragment is added hidden into layout_frame and given an empty keyword;
        // doSearch later shows it and sets the real keyword.
        fragmentManager.beginTransaction().add(R.id.layout_frame, searchResultFragment).hide(searchResultFragment).commit();
        searchResultFragment.setKeyword("");
        dialogBuilder = new AlertDialog.Builder(context);
        footerView = getLayoutInflater().inflate(R.layout.item_clear_history, null);
        clearHistoryText = (TextView) footerView.findViewById(R.id.text1);
        clearHistoryText.setOnClickListener(this);
        listView.addFooterView(footerView);
        dbHelper = CircleDbHelper.getInstance(this);
        database = dbHelper.getReadableDatabase();
        // Loads every history row, newest first by descending _id.
        historyCursor = database.query("circleHistory", null, null, null, null, null, "_id desc");
        clearHistoryText.setOnClickListener(this);
        historyAdapter = new SearchHistoryAdapter(getApplicationContext(), historyCursor, this);
        listView.setAdapter(historyAdapter);
        // Footer changes after setAdapter are made only on API 19 and up, where ListView allows
        // footers to be added after an adapter is set. On older releases the footer stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Requires exactly one attached footer, so the same footer is never removed twice.
            if (historyAdapter.getCount() == 0 && listView.getFooterViewsCount() == 1) {
                listView.removeFooterView(footerView);
            }
        }
        hotWordAdapter = new TagAdapter(hotWords);
        hotWordAdapter.setOnTagClickListener(this);
        layoutTag.setAdapter(hotWordAdapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the SearchView to do its default submit handling after
                // the search starts.
                searchView.clearFocus();
                doSearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text shows the suggestion scroll view again after doSearch has hidden it.
                // Toolbar elevation is set only on API 21 and up, where setElevation exists.
                if (TextUtils.isEmpty(newText)) {
                    layoutFrame.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        mToolbar.setElevation(6);
                    }
                }
                searchView.requestFocus();
                searchView.setFocusable(true);
                // Prefix match: "ab" becomes "ab%" and matches "abc"; empty text becomes "%" and
                // matches every row. Any % or _ the user types also acts as a LIKE wildcard.
                Cursor cursor = database.query("circleHistory", null, "history like ?", new String[]{newText + "%"}, null, null, "_id desc");
                // swapCursor returns the cursor it replaced, which is closed here because the
                // adapter no longer uses it.
                Cursor oldCursor = historyAdapter.swapCursor(cursor);
                if (oldCursor != null) oldCursor.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The footer is added back when matches appear and none is attached, and
                    // removed when no rows match.
                    if (historyAdapter.getCount() != 0 && listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(footerView);
                    }
                    if (historyAdapter.getCount() == 0 && listView.getFooterViewsCount() == 1) {
                        listView.removeFooterView(footerView);
                    }
                }

                return false;
            }
        });
        ivBack.setOnClickListener(this);
    }

    /**
     * Scans every row and inserts the query with the current UserSession.userId only if no row
     * already holds exactly this text. If the cursor is null, nothing is saved.
     */
    private void saveHistory(String query) {
        Cursor cursor = database.query("circleHistory", null, null, null, null, null, null);
        if (cursor != null) {
            boolean historyres = false;
            while (cursor.moveToNext()) {
                if (query.equals(cursor.getString(cursor.getColumnIndex("history")))) {
                    historyres = true;
                }
            }
            if (!historyres) {
                ContentValues values = new ContentValues();
                values.put("userId", UserSession.userId);
                values.put("history", query);
                database.insert("circleHistory", null, values);
            }
            cursor.close();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_search;
    }

    @Override
    public void onClick(View v) {
        // text1 is the clear-history footer's text view, so this branch shows the confirmation
        // dialog.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.text1:
                showClearHistoryDialog();
                break;
        }
    }

    @Override
    public void onHistoryClick(String history) {
        if (!TextUtils.isEmpty(history)) {
            doSearch(history);
        }
    }

    @Override
    public void onDeleteClick(String history) {
        if (!TextUtils.isEmpty(history)) {
            database.delete("circleHistory", "history=?", new String[]{history});
            if (TextUtils.isEmpty(searchView.getQuery())) {
                Cursor cursor = database.query("circleHistory", null, null, null, null, null, "_id desc");
                Cursor oldCursor = historyAdapter.swapCursor(cursor);
                if (oldCursor != null) oldCursor.close();
                Log.e("TAGTAG", "count ==== " + historyAdapter.getCount());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (historyAdapter.getCount() == 0 && listView.getFooterViewsCount() == 1) {
                        listView.removeFooterView(footerView);
                    }
                }
            } else {
                Cursor cursor = database.query("circleHistory", null, "history like ?",
                        new String[]{searchView.getQuery() + "%"}, null, null, "_id desc");
                Cursor oldCursor = historyAdapter.swapCursor(cursor);
                if (oldCursor != null) oldCursor.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (historyAdapter.getCount() == 0 && listView.getFooterViewsCount() == 1) {
                        listView.removeFooterView(footerView);
                    }
                }
            }

        }
    }

    private void showClearHistoryDialog() {
        // The dialog is built on the first call and reused afterwards.
        if (clearHistoryDialog == null) {
            clearHistoryDialog = dialogBuilder.setMessage(R.string.idClisHis).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearAllHistory();
                    dialog.dismiss();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
        }
        clearHistoryDialog.show();
    }

    /**
     * Deletes the rows one by one, by their history text, while walking a cursor over the whole
     * table. It then refreshes the list the same way onDeleteClick does, which removes the footer
     * once the count is zero.
     */
    private void clearAllHistory() {
        Cursor cursor = database.query("circleHistory", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            database.delete("circleHistory", "history=?", new String[]{cursor.getString(cursor.getColumnIndex("history"))});
        }
        cursor.close();

        if (TextUtils.isEmpty(searchView.getQuery())) {
            Cursor cursor1 = database.query("circleHistory", null, null, null, null, null, "_id desc");
            Cursor oldCursor = historyAdapter.swapCursor(cursor1);
            if (oldCursor != null) oldCursor.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (historyAdapter.getCount() == 0 && listView.getFooterViewsCount() == 1) {
                    listView.removeFooterView(footerView);
                }
            }
        } else {
            Cursor cursor1 = database.query("circleHistory", null, "history like ?",
                    new String[]{searchView.getQuery() + "%"}, null, null, "_id desc");
            Cursor oldCursor = historyAdapter.swapCursor(cursor1);
            if (oldCursor != null) oldCursor.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (historyAdapter.getCount() == 0 && listView.getFooterViewsCount() == 1) {
                    listView.removeFooterView(footerView);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Drops focus from the search field before the default back handling runs.
        if (searchView.isFocused()) {
            searchView.clearFocus();
        }
        super.onBackPressed();
    }

    /**
     * setQuery with submit false updates the text (firing onQueryTextChange, which filters the
     * history by the new text) without calling onQueryTextSubmit again. Otherwise a submitted
     * query would loop back into doSearch. The result fragment is shown before it gets the
     * keyword, and the term is saved last.
     */
    private void doSearch(String query) {
        // 先删除再保存，使该记录排在最前
        onDeleteClick(query);
        searchView.setQuery(query, false);
        searchView.clearFocus();
        layoutFrame.setVisibility(View.GONE);
        fragmentManager.beginTransaction().show(searchResultFragment).commit();
        searchResultFragment.setKeyword(query);
        saveHistory(query);
    }

    @Override
    public void onTagClick(String s) {
        if (!TextUtils.isEmpty(s)) {
            doSearch(s);
        }
    }
}

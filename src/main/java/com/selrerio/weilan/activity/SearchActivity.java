/*
 * Searches charging stations by name. Submitting a query saves it at the front of a
 * newline-separated history in SpUtils and swaps the history panel for the result list. It then
 * loads page 1. LoadMoreHelper drives pull-to-refresh and paging through onRefresh and onLoadMore.
 * Each response either replaces or extends the adapter's list, and keyword, page and nextPage
 * carry the state between these calls. Tapping a history entry resubmits it. Result rows open a
 * map chooser or the station detail page.
 */
package com.selrerio.weilan.activity;

import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.charge.ChargingStationDetailsActivity;
import com.selrerio.weilan.adapter.SearchHistoryAdapter;
import com.selrerio.weilan.adapter.SearchStationAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.SearchStationEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.MapDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 搜索充电站：按名称搜索（分页），保存搜索历史
 */
public class SearchActivity extends BaseActivity implements SearchStationAdapter.SearchStationListener,
        SearchHistoryAdapter.HistoryListener, LoadMoreListener, LoadMoreHelper.LoadMoreCallback {
    /*搜索历史最多保存的条数*/
    private static final int MAX_HISTORY = 10;
    /**
     * These view fields are set by ButterKnife.bind in onCreate.
     */
    Toolbar mToolbar;
    SearchView searchView;
    ListView listView;
    RecyclerView searchHistoryList;
    LinearLayout layoutHistory;
    TextView text1;
    ImageView ivBack;
    SwipeRefreshLayout swipeToLoadLayout;

    private SearchStationAdapter adapter;
    private SearchHistoryAdapter historyAdapter;
    private LoadMoreHelper loadMoreHelper;
    private MapDialog mapDialog;
    /**
     * Trimmed query from the last submit. Refresh and paging reuse it.
     */
    private String keyword = "";
    private int page = 1;
    /**
     * Next page number from the last response's page info. 0 means there are no more pages.
     */
    private int nextPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing an empty string clears all history. showHistory then shows an empty list
                // and hides this clear button.
                SpUtils.putString("searchHistory", "");
                showHistory();
            }
        });
        searchHistoryList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SearchStationAdapter(new ArrayList<SearchStationEntity>(), this);
        // The station results adapter goes on searchHistoryList, while history rows go on
        // listView.
        searchHistoryList.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
        loadMoreHelper.setLoadMoreListener(this);
        loadMoreHelper.setLoadMoreCallback(this);
        searchView.setQueryHint("搜索充电站");
        // Opens the search field expanded instead of as an icon.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the field returns to the history panel. Returning false leaves the
                // SearchView's default handling in place.
                if (TextUtils.isEmpty(newText)) {
                    showHistory();
                }
                return false;
            }
        });
        showHistory();
    }

    /**
     * 搜索历史（最近的在前），没有搜索结果时显示
     */
    private void showHistory() {
        // Cursor adapters need an _id column. Here the row ids are just list positions.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "history"});
        List<String> histories = getHistories();
        for (int i = 0; i < histories.size(); i++) {
            cursor.addRow(new Object[]{i, histories.get(i)});
        }
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(context, cursor, this);
            listView.setAdapter(historyAdapter);
        } else {
            // Later calls swap in the new cursor instead of creating a new adapter.
            historyAdapter.changeCursor(cursor);
        }
        text1.setVisibility(histories.size() > 0 ? View.VISIBLE : View.GONE);
        layoutHistory.setVisibility(View.VISIBLE);
        swipeToLoadLayout.setVisibility(View.GONE);
    }

    private List<String> getHistories() {
        List<String> histories = new ArrayList<>();
        // Example: "a\n\nb" yields [a, b]. An empty stored value yields an empty list, because its
        // single empty piece is skipped.
        for (String item : SpUtils.getString("searchHistory", "").split("\n")) {
            if (!TextUtils.isEmpty(item)) {
                histories.add(item);
            }
        }
        return histories;
    }

    private void saveHistories(List<String> histories) {
        SpUtils.putString("searchHistory", TextUtils.join("\n", histories));
    }

    private void search(String query) {
        keyword = query.trim();
        // A blank or whitespace-only query does nothing, not even a history update.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> histories = getHistories();
        // Move to front without duplicates: with [b, a, c] and query a, the list becomes [a, b,
        // c]. The loop then drops the oldest entries at the end beyond 10.
        histories.remove(keyword);
        histories.add(0, keyword);
        while (histories.size() > MAX_HISTORY) {
            histories.remove(histories.size() - 1);
        }
        saveHistories(histories);
        ErrorUtils.hideSoftInput(searchView, context);
        layoutHistory.setVisibility(View.GONE);
        swipeToLoadLayout.setVisibility(View.VISIBLE);
        // A new search always starts from page 1.
        page = 1;
        loadStations(false);
    }

    private void loadStations(final boolean loadMore) {
        // Tagged with the activity so onDestroy cancels it. cityCode comes from the saved
        // searchCityCode setting and is empty if none is saved.
        OkGo.get("https://m.charging.example/api/2.0/charging/searchStation")
                .tag(this)
                .params("keyword", keyword)
                .params("cityCode", SpUtils.getString("searchCityCode", ""))
                .params("page", page)
                .params("pageSize", 10)
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<SearchStationEntity>>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<SearchStationEntity>> entity, Call call, Response response) {
                        BasePageEntity<SearchStationEntity> data = entity.getData();
                        // An empty or missing first page clears old results and shows the
                        // no-results view. On a later page it only marks the end.
                        if (data == null || data.getEntities() == null || data.getEntities().size() == 0) {
                            if (!loadMore) {
                                adapter.clearData();
                                View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view,
                                        (ViewGroup) searchHistoryList.getParent(), false);
                                ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("没有搜到内容，换个关键词试一试");
                                ((ImageView) emptyView.findViewById(R.id.img_empty)).setImageResource(R.drawable.pic_result_null);
                                adapter.setEmptyView(emptyView);
                                loadMoreHelper.refreshComplete();
                            }
                            // Reached in both cases, so paging stops after any empty response.
                            loadMoreHelper.loadMoreEnd();
                            return;
                        }
                        // Missing page info is treated as the last page.
                        nextPage = data.getPageInfo() == null ? 0 : data.getPageInfo().getNextPage();
                        if (loadMore) {
                            adapter.addData(data.getEntities());
                            // The boolean tells the helper whether more pages exist.
                            loadMoreHelper.loadMoreComplete(nextPage != 0);
                        } else {
                            // A first page replaces the list. Load-more is not marked complete
                            // here, because onLoadMore checks nextPage itself.
                            adapter.setNewData(data.getEntities());
                            loadMoreHelper.refreshComplete();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        handleError(ErrorUtils.handleException(e, context));
                        // page is not rolled back, but nextPage is unchanged, so the next
                        // onLoadMore asks for the same page again.
                        loadMoreHelper.loadFailed();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the current keyword from page 1.
        page = 1;
        loadStations(false);
    }

    @Override
    public void onLoadMore() {
        if (nextPage == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            // Example: nextPage 3 requests page 3 and appends its items.
            page = nextPage;
            loadStations(true);
        }
    }

    @Override
    public void onHistoryClick(String name) {
        // Passing true submits the query, so onQueryTextSubmit searches the tapped entry and moves
        // it to the top of the history.
        searchView.setQuery(name, true);
    }

    @Override
    public void onDeleteClick(String name) {
        List<String> histories = getHistories();
        // List.remove(Object) drops only the first equal entry. search keeps entries unique.
        histories.remove(name);
        saveHistories(histories);
        showHistory();
    }

    @Override
    public void onDistanceClick(SearchStationEntity entity) {
        // The map dialog is offered if either map app is installed. Otherwise a toast is shown.
        if (ErrorUtils.isAppInstalled((Context) context, getString(R.string.gaode_package))
                || ErrorUtils.isAppInstalled((Context) context, getString(R.string.baidu_package))) {
            // Created once and reused. The coordinates and the available apps are updated on each
            // tap.
            if (mapDialog == null) {
                mapDialog = new MapDialog(context);
            }
            mapDialog.setLat(entity.getLat());
            mapDialog.setLng(entity.getLng());
            mapDialog.setBaiduStatus(ErrorUtils.isAppInstalled((Context) context, getString(R.string.baidu_package)));
            mapDialog.setGaodeStatus(ErrorUtils.isAppInstalled((Context) context, getString(R.string.gaode_package)));
            mapDialog.show();
        } else {
            showToast(getString(R.string.gaodeMapStr));
        }
    }

    @Override
    public void onLayoutClick(SearchStationEntity entity) {
        Intent intent = new Intent(context, ChargingStationDetailsActivity.class);
        // The station id is sent as a String extra.
        intent.putExtra("chargingStationId", entity.getChargingStationId() + "");
        intent.putExtra("latitude", entity.getLat());
        intent.putExtra("longitude", entity.getLng());
        intent.putExtra("name", entity.getChargingStationName());
        intent.putExtra("address", entity.getChargingStationAddr());
        startActivity(intent);
    }
}

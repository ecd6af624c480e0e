/*
 * Shows a paged list of charging stations from the screening endpoint, sending the cached city and
 * the ScreenActivity filter selections with sortBy 1 and no coordinates. lazyLoad builds the list,
 * dialog and load-more helper, makes the first request, and registers a receiver that reloads page
 * one when a "reLoad" or "refreshs" broadcast arrives. loadStations performs every request; its
 * callback stores the server's current and next page and then replaces, appends to or empties the
 * adapter. onLoadMore and onRefresh share the page and nextPage counters, and row taps open
 * station details or a map-app chooser.
 */
package com.selrerio.weilan.home.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.charge.ChargingStationDetailsActivity;
import com.selrerio.weilan.adapter.SearchStationAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.SearchStationEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.home.activity.ScreenActivity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.DensityUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.MapDialog;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import com.lzy.okgo.OkGo;

public class FreeFragmnet extends BaseFragment implements SearchStationAdapter.SearchStationListener
        , LoadMoreListener, LoadMoreHelper.LoadMoreCallback{
    /**
     * Filled by view binding from the annotated ids; lazyLoad relies on both being bound before it
     * runs.
     */
    @BindView(R.id.search_history_list)
    RecyclerView searchHistoryList;
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;

    private SearchStationAdapter adapter;
    /**
     * Bound to the looper of the thread that constructs the fragment; loadStations posts adapter
     * updates through it after 100 ms.
     */
    public Handler handler = new Handler();
    /**
     * List shared with the adapter and cleared by each successful "200" response.
     */
    private List<SearchStationEntity> stations = new ArrayList<>();
    /**
     * page goes out with each request and is replaced by the server's current page on success;
     * nextPage of 0 tells onLoadMore that no further page exists.
     */
    private int page = 1, nextPage = 0;
    /**
     * Built lazily on the first map tap and kept for later taps.
     */
    private MapDialog mapDialog;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Query values kept between calls so that onLoadMore and onRefresh repeat the last city and
     * filters.
     */
    private String cityCode, equipmentType, connectorType, operation,
            tag;
    private ProgressDialog progressDialog;
    /**
     * Lets onDestroy skip unregistering when lazyLoad never registered the receiver, which would
     * otherwise throw IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    @Override
    protected int getLayoutId() {
        // Layout resource handed to the base class for this fragment.
        return R.layout.fragment_free;
    }

    @Override
    public void lazyLoad() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("加载中...");
        searchHistoryList.setLayoutManager(new LinearLayoutManager(activity));
        // Divider between rows in the btn_back1 colour, with a 5 dp item size converted to pixels.
        DividerItemDecoration decoration = new DividerItemDecoration(activity, 1);
        decoration.setColor(ContextCompat.getColor(activity, R.color.btn_back1));
        decoration.setItemSize(DensityUtils.dp2px(activity, 5.0F));
        searchHistoryList.addItemDecoration(decoration);
        swipeToLoadLayout.setColorSchemeColors(0xFF000000);
        // The helper wraps the swipe layout and routes load-more and refresh events back to this
        // fragment.
        loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
        loadMoreHelper.setLoadMoreListener((LoadMoreListener) this);
        loadMoreHelper.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
        // This fragment is passed as the adapter's listener for onDistanceClick and onLayoutClick.
        adapter = new SearchStationAdapter(stations, this);
        searchHistoryList.setAdapter(adapter);
        //获取缓存值
        cityCode = SpUtils.getString("searchCityCode", "");
        // Empty selections are sent as empty strings; otherwise each filter is the string form of
        // its ScreenActivity selection.
        if (ScreenActivity.selectedTypes.size() > 0) {
            equipmentType = ScreenActivity.selectedTypes.toString();
        } else {
            equipmentType = "";
        }
        if (ScreenActivity.selectedConnectors.size() > 0) {
            connectorType = ScreenActivity.selectedConnectors.toString();
        } else {
            connectorType = "";
        }
        if (ScreenActivity.selectedOperations.size() > 0) {
            operation = ScreenActivity.selectedOperations.toString();
        } else {
            operation = "";
        }
        if (ScreenActivity.selectedTags.size() > 0) {
            tag = ScreenActivity.selectedTags.toString();
        } else {
            tag = "";
        }
        // page starts at 1 and loadMore is false, so the first load fetches page 1 and replaces
        // any adapter contents.
        loadStations(cityCode, equipmentType, connectorType, operation, tag, false);
        // The receiver is registered after the first request and hears only these two actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshs");
        filter.addAction("reLoad");
        getActivity().registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    /**
     * Refreshes the four filters on either action and reloads page 1 without appending; only
     * "reLoad" also re-reads the city from preferences.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ScreenActivity.selectedTypes.size() > 0) {
                equipmentType = ScreenActivity.selectedTypes.toString();
            } else {
                equipmentType = "";
            }
            if (ScreenActivity.selectedConnectors.size() > 0) {
                connectorType = ScreenActivity.selectedConnectors.toString();
            } else {
                connectorType = "";
            }
            if (ScreenActivity.selectedOperations.size() > 0) {
                operation = ScreenActivity.selectedOperations.toString();
            } else {
                operation = "";
            }
            if (ScreenActivity.selectedTags.size() > 0) {
                tag = ScreenActivity.selectedTags.toString();
            } else {
                tag = "";
            }
            switch (action) {
                //重新加载
                case "reLoad":
                    cityCode = SpUtils.getString("searchCityCode", "");
                    // Each case resets page itself so that the reload starts from the first page.
                    page = 1;
                    loadStations(cityCode, equipmentType, connectorType, operation, tag, false);
                    break;
                //筛选后重新加载
                case "refreshs":
                    page = 1;
                    loadStations(cityCode, equipmentType, connectorType, operation, tag, false);
                    break;
            }
        }
    };

    /**
     * 加载数据
     */
    private void loadStations(String cityId, String equipmentType, String connectorType, String operation, String tag,
                              final boolean loadMore) {
        // Fetches 10 stations for the current page field. loadMore decides whether results are
        // appended or replace the list, and both callbacks dismiss the dialog shown here.
        progressDialog.show();
        OkGo.get("https://m.station-api.example/api/2.0/charging/screeningStation")
                .tag(this)
                .params("cityCode", cityId)
                .params("page", page)
                .params("pageSize", 10)
                .params("sortBy", 1)
                .params("equipmentType", equipmentType)
                .params("connectorType", connectorType)
                .params("operation", operation)
                .params("tag", tag)
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<SearchStationEntity>>>(activity) {
                    @Override
                    public void onSuccess(final BaseEntity<BasePageEntity<SearchStationEntity>> entity, Call call, Response response) {
                        // Only a "200" status updates paging and the list; for any other code the
                        // callback goes straight to dismissing the progress dialog.
                        if ("200".equals(entity.getStatus().getCode())) {
                            stations.clear();
                            // The server's numbers replace the local counters. For example,
                            // currentPage "2" with nextPage 3 lets the next onLoadMore increment
                            // page to 3, while nextPage 0 ends paging.
                            page = Integer.valueOf(entity.getData().getPageInfo().getCurrentPage());
                            nextPage = entity.getData().getPageInfo().getNextPage();
                            // Results are applied 100 ms later on handler, and each runnable ends
                            // the matching loading state after updating the adapter.
                            if (entity.getData().getEntities().size() > 0) {
                                if (loadMore) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.addData(entity.getData().getEntities());
                                            loadMoreHelper.loadMoreComplete(true);
                                        }
                                    }, 100L);
                                } else {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.setNewData(entity.getData().getEntities());
                                            loadMoreHelper.refreshComplete();
                                        }
                                    }, 100L);
                                }
                            } else {
                                // No results: the adapter is cleared, a placeholder view inflated
                                // without attaching to the list's parent becomes the empty view,
                                // and paging is marked ended.
                                adapter.clearData();
                                View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view,
                                        (ViewGroup) searchHistoryList.getParent(), false);
                                TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
                                ImageView img_empty = (ImageView) emptyView.findViewById(R.id.img_empty);
                                tv_empty.setText("没有搜到内容，换个关键词试一试");
                                img_empty.setImageResource(R.drawable.pic_result_null);
                                adapter.setEmptyView(emptyView);
                                loadMoreHelper.loadMoreEnd();
                            }
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The failure is converted by ErrorUtils and its message is shown as a
                        // toast.
                        Exception exception = ErrorUtils.handleException(e, activity);
                        showToast(exception.getMessage());
                        // Reverses the increment made by onLoadMore. For example, a failed request
                        // for page 5 returns page to 4, so a retry asks for 5 again.
                        if (loadMore) {
                            page--;
                            loadMoreHelper.loadMoreComplete(true);
                        } else {
                            loadMoreHelper.refreshComplete();
                        }
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Stops paging when nextPage is 0, including right after onRefresh reset it; otherwise it
        // requests the following page and appends it.
        if (nextPage == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            page++;
            loadStations(cityCode, equipmentType, connectorType, operation, tag, true);
        }
    }

    @Override
    public void onRefresh() {
        // Both counters go back to their start values so the list reloads from page 1.
        page = 1;
        nextPage = 0;
        loadStations(cityCode, equipmentType, connectorType, operation, tag, false);
    }

    @Override
    public void onDistanceClick(SearchStationEntity entity) {
        // Opens the chooser only if one of the two map apps named by package in string resources
        // is installed, otherwise a toast shows.
        if ((ErrorUtils.isAppInstalled(activity, activity.getString(R.string.gaode_package))
                || ErrorUtils.isAppInstalled(activity, activity.getString(R.string.baidu_package)))) {
            // Install status is captured once at creation; later taps reuse the dialog and only
            // set new coordinates.
            if (mapDialog == null) {
                mapDialog = new MapDialog(getActivity());
                mapDialog.setBaiduStatus(ErrorUtils.isAppInstalled(activity, activity.getString(R.string.baidu_package)));
                mapDialog.setGaodeStatus(ErrorUtils.isAppInstalled(activity, activity.getString(R.string.gaode_package)));
            }
            mapDialog.setLat(entity.getLat());
            mapDialog.setLng(entity.getLng());
            mapDialog.show();
        } else {
            Toast.makeText(activity, getResources().getString(R.string.gaodeMapStr), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLayoutClick(SearchStationEntity entity) {
        // Starts station details with the id converted to a String by concatenation, plus the
        // row's coordinates, name and address.
        Intent intent = new Intent(activity, ChargingStationDetailsActivity.class);
        intent.putExtra("chargingStationId", entity.getChargingStationId() + "");
        intent.putExtra("latitude", entity.getLat());
        intent.putExtra("longitude", entity.getLng());
        intent.putExtra("name", entity.getChargingStationName());
        intent.putExtra("address", entity.getChargingStationAddr());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when lazyLoad registered the receiver, then clears the flag so the
        // receiver is not unregistered twice.
        if (receiver != null && receiverRegistered) {
            getActivity().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }
}

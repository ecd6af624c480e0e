/*
 * Lists car-repair points of interest near the stored city and coordinates, 20 per page, with
 * pull-to-refresh and load-more. Every resume triggers an automatic refresh. onRefresh resets to
 * page 1 and onLoadMore advances the page; both call searchShops, whose asynchronous result
 * arrives in onPoiSearched. That callback replaces or appends the adapter data after a 500 ms
 * delay and tells LoadMoreHelper how the load ended. Tapping a shop opens a MapDialog for
 * navigation when the AMap or Baidu map app is installed.
 */
package com.selrerio.weilan.activity.navigation.find;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.adapter.NearbyShopAdapter;
import com.selrerio.weilan.entity.AddressEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.DensityUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.MapDialog;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;

import java.util.ArrayList;

/**
 * 附近维修店
 */

public class NearbyShopActivity extends BaseStepActivity implements PoiSearch.OnPoiSearchListener, NearbyShopAdapter.OnItemClickListener, LoadMoreListener, LoadMoreHelper.LoadMoreCallback {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    private NearbyShopAdapter adapter;
    /**
     * Rebuilt on every successful callback. The delayed runnables use the list of their own
     * callback, not this field.
     */
    private ArrayList<AddressEntity> shopResults;


    private MapDialog mapDialog;

    private String city;
    private Double latitude;
    private Double longitude;
    private View emptyView;

    /**
     * One-based page number sent with each query. onRefresh resets it to 1 and onLoadMore
     * increments it before searching.
     */
    private int page = 1;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Created on the main thread with the activity, so posted runnables touch the adapter on the
     * UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void initData() {

        ArrayList<AddressEntity> addressEntities = new ArrayList<>();
        adapter = new NearbyShopAdapter(addressEntities, this);
        mRecyclerView.setAdapter(adapter);

        loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
        loadMoreHelper.setLoadMoreListener((LoadMoreListener) this);
        loadMoreHelper.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);

    }

    /**
     * 方便每次都刷新该界面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Posting defers autoRefresh until the layout can handle it. Returning to the screen
        // therefore always reloads page 1.
        swipeToLoadLayout.post(new Runnable() {

            @Override
            public void run() {
                loadMoreHelper.autoRefresh();
            }
        });
    }

    @Override
    protected void initView() {
        mToolbar.setVisibility(View.VISIBLE);
        initToolbar(mToolbar, "附近维修店");


        // The stored city and coordinates are read as strings, with fixed fallbacks when nothing
        // is stored. parseDouble throws if a stored value is not numeric.
        city = SpUtils.getString("cityName", "北京市");
        latitude = Double.parseDouble(SpUtils.getString("latitude", "39.542637"));
        longitude = Double.parseDouble(SpUtils.getString("longitude", "116.232922"));

        //设置刷新动画的颜色
        swipeToLoadLayout.setColorSchemeColors(0xFF000000);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        DividerItemDecoration decoration = new DividerItemDecoration(context, 1);

        decoration.setColor(ContextCompat.getColor(context, R.color.btn_back1));
        decoration.setItemSize(DensityUtils.dp2px(context, 1.0F));

        mRecyclerView.addItemDecoration(decoration);

        // Inflated once without attaching, and handed to the adapter only when a search ends with
        // no shops at all.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.img_empty);
        emptyText.setText("附近没有维修店哦");
        emptyImage.setImageResource(R.drawable.pic_repair_null);


    }

    private void searchShops() {


        // 按POI类型在当前城市内搜索
        poiQuery = new PoiSearch.Query("", "汽车维修", city);
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(page);//设置查询页码

        LatLonPoint lp = new LatLonPoint(latitude, longitude);

        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        // 设置搜索区域为以lp点为圆心，其周围100000米范围
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 100000, true));
        poiSearch.searchPOIAsyn();// 异步搜索


    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == AMapException.CODE_AMAP_SUCCESS && result != null) {
            final ArrayList<AddressEntity> results = new ArrayList<>();
            shopResults = results;
            for (PoiItem poiItem : result.getPois()) {

                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                double longitude = latLonPoint.getLongitude();
                double latitude = latLonPoint.getLatitude();
                String title = poiItem.getTitle();

                Log.e("TAGTAG", poiItem.toString());
                String s = poiItem.getSnippet();
                shopResults.add(new AddressEntity(longitude, latitude, title, s));
            }
            // A first-page result always replaces the list, even when it is empty, and ends the
            // refresh.
            if (page == 1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(results);
                        if (results.isEmpty()) {
                            adapter.setEmptyView(emptyView);
                        }
                        loadMoreHelper.refreshComplete();
                    }
                }, 500);

            } else {
                // An empty later page means no more results if shops are already shown. Otherwise
                // it shows the empty view.
                if (shopResults.size() == 0) {
                    if (adapter.getData().size() != 0) {
                        loadMoreHelper.loadMoreEnd();
                    } else {
                        adapter.setEmptyView(emptyView);
                        loadMoreHelper.loadMoreEnd();

                    }
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.addData(results);
                            loadMoreHelper.loadMoreComplete(true);
                        }
                    }, 500);

                }
            }

        } else {
            // A failed code or null result is handled the same way: the empty view if nothing is
            // listed yet, otherwise no more data.
            if (adapter.getData().size() == 0) {
                adapter.setEmptyView(emptyView);
                loadMoreHelper.loadMoreEnd();
            } else {
                loadMoreHelper.loadMoreEnd();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    @Override
    public void onItemClick(AddressEntity entity) {
        // If neither map app is found, only a toast appears. Otherwise the dialog is told which
        // apps exist. With only Baidu installed, for example, it receives baidu true and gaode
        // false.
        boolean gaodeInstalled = ErrorUtils.isAppInstalled((Context) context, context.getString(R.string.gaode_package));
        boolean baiduInstalled = ErrorUtils.isAppInstalled((Context) context, context.getString(R.string.baidu_package));

        if (!gaodeInstalled && !baiduInstalled) { //都没有安装
            Toast.makeText(context, getResources().getString(R.string.gaodeMapStr), Toast.LENGTH_SHORT).show();
        } else {
            if (entity != null) {

                // The dialog is created on first use and reused, and its coordinates are
                // overwritten for each tapped shop.
                if (mapDialog == null) {
                    mapDialog = new MapDialog(context);
                }
                mapDialog.setLat(entity.getLatitude() + "");
                mapDialog.setLng(entity.getLongitude() + "");

                mapDialog.setBaiduStatus(ErrorUtils.isAppInstalled((Context) context, context.getString(R.string.baidu_package)));
                mapDialog.setGaodeStatus(ErrorUtils.isAppInstalled((Context) context, context.getString(R.string.gaode_package)));

                mapDialog.show();

            }
        }

    }

    @Override
    public void onRefresh() {
        page = 1;
        searchShops();
    }

    @Override
    public void onLoadMore() {
        page++;
        searchShops();
    }
}

/*
 * Lets the user pick a city from a hot-city grid, a full list or a name search. onCreate shows the
 * saved cityName, wires the search box and calls loadCities. loadCities fills the cities list and
 * both adapters, first from the cached copy and then from the network. Each text change runs
 * searchCity over that in-memory list, which replaces the full layout with search results while a
 * keyword is present.
 */
package com.selrerio.weilan.fragment.home.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.adapter.CityAdapter;
import com.selrerio.weilan.adapter.CitySearchAdapter;
import com.selrerio.weilan.adapter.HotCityAdapter;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CityEntity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择城市：热门城市、按字母排序的全部城市、按名称搜索
 * 选中后（在各 Adapter 里）保存 searchCityName / searchCityCode，发 "reLoad" 广播并关闭
 */
public class CityActivity extends BaseActivity {
    private ListView cityList;
    private ListView searchList;
    private GridView hotCityGrid;
    private LinearLayout cityLayout;
    /**
     * Shared between loadCities, which refills it, and searchCity, which filters it. A search made
     * before any data arrives gets only the not-found row.
     */
    private List<CityEntity.Cities> cities = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        initToolbar((Toolbar) findViewById(R.id.mToolbar), "选择城市");
        cityList = (ListView) findViewById(R.id.lv_city);
        searchList = (ListView) findViewById(R.id.lv_search_city);
        hotCityGrid = (GridView) findViewById(R.id.gv_hot_city);
        cityLayout = (LinearLayout) findViewById(R.id.layout_city);
        ((TextView) findViewById(R.id.current_city)).setText("当前定位城市：" + SpUtils.getString("cityName", ""));
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so that whitespace alone counts as empty and brings back the full list.
                searchCity(s.toString().trim());
            }
        });
        loadCities();
    }

    /**
     * 按名称（或拼音首字母）过滤城市
     */
    private void searchCity(String keyword) {
        // An empty keyword hides the results and shows the full city layout again.
        if (TextUtils.isEmpty(keyword)) {
            searchList.setVisibility(View.GONE);
            cityLayout.setVisibility(View.VISIBLE);
            return;
        }
        List<CityEntity.Cities> result = new ArrayList<>();
        for (CityEntity.Cities city : cities) {
            // A city matches when its name contains the keyword or its sort letter equals the
            // keyword, ignoring case. For example, the keyword b matches every city whose sort
            // letter is B.
            if (city.getCityName().contains(keyword)
                    || (city.getSortLetters() != null && city.getSortLetters().equalsIgnoreCase(keyword))) {
                result.add(city);
            }
        }
        if (result.size() == 0) {
            // 名称为 "0" 的一项显示“没有找到”
            CityEntity.Cities empty = new CityEntity.Cities();
            empty.setCityName("0");
            result.add(empty);
        }
        searchList.setAdapter(new CitySearchAdapter(result));
        cityLayout.setVisibility(View.GONE);
        searchList.setVisibility(View.VISIBLE);
    }

    private void loadCities() {
        // FIRST_CACHE_THEN_REQUEST with the key City delivers any cached list first through
        // onCacheSuccess and then the fresh one through onSuccess. When a cache exists, the lists
        // are filled twice.
        OkGo.get("https://m.charging.example/api/2.0/charging/getCity")
                .tag(this)
                .cacheKey("City")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new ActivityDialogCallback<BaseEntity<CityEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<CityEntity> data, Call call, Response response) {
                        // A response without data keeps the current lists.
                        if (data.getData() == null) {
                            return;
                        }
                        // The list is cleared and refilled in place, so searchCity sees the same
                        // list object and the cached and network passes cannot pile up duplicates.
                        cities.clear();
                        if (data.getData().getCities() != null) {
                            cities.addAll(data.getData().getCities());
                        }
                        cityList.setAdapter(new CityAdapter(cities));
                        // Without hot cities, the grid keeps whatever adapter it already had.
                        if (data.getData().getHotCities() != null) {
                            hotCityGrid.setAdapter(new HotCityAdapter(context, data.getData().getHotCities()));
                        }
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<CityEntity> data, Call call) {
                        // Cached data goes through onSuccess with a null Response, which onSuccess
                        // never reads.
                        onSuccess(data, call, null);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // ErrorUtils converts the exception, and the base activity's handleError
                        // reports it.
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }
}

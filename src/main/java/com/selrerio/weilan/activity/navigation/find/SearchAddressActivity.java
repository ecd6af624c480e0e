/*
 * Searches for places by keyword within the city given by the launching intent, and returns the
 * one the user taps. A search starts on every non-blank text change, or when the button is pressed
 * with a non-blank key. Each search creates a new asynchronous PoiSearch, and its callback
 * replaces the adapter's list. Picking an item finishes the screen with RESULT_OK, the tapped
 * AddressEntity and the intent's "type" string echoed back.
 */
package com.selrerio.weilan.activity.navigation.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.adapter.AddressAdapter2;
import com.selrerio.weilan.entity.AddressEntity;

import java.util.ArrayList;

/**
 * 搜索地址
 */

public class SearchAddressActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.et_address)
    EditText etAddress;


    private AddressAdapter2 adapter;
    /**
     * Gives the adapter an initially empty list. Each successful search then swaps in a new list
     * through setAddresses.
     */
    ArrayList<AddressEntity> results = new ArrayList<>();

    private String type;
    private String city;

    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        ButterKnife.bind(this);

        initToolbar(mToolbar, "搜索");

        setupViews();


    }

    private void setupViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // The type is never interpreted here. It is returned unchanged so the caller can tell
            // which request the result answers.
            type = intent.getStringExtra("type");
            city = intent.getStringExtra("city");
        }

        adapter = new AddressAdapter2(this);
        adapter.setAddresses(results);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        etAddress.addTextChangedListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AddressEntity entity = (AddressEntity) adapterView.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("data", entity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.btn_search)
    public void onClick() {
        String key = etAddress.getText().toString();
        // A key that is empty after trimming only produces a toast.
        if (key.trim().length() == 0) {
            Toast.makeText(this, "请输入查询条件", Toast.LENGTH_SHORT).show();
        } else {
            searchPoi(key);

        }
    }

    private void searchPoi(String key) {
        // No category is given, so the search matches the keyword alone. setCityLimit keeps
        // results inside the intent's city.
        poiQuery = new PoiSearch.Query(key, null, city);
        poiQuery.setPageSize(30);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(1);//设置查询页码
        poiQuery.setCityLimit(true);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.searchPOIAsyn();// 异步搜索
        poiSearch.setOnPoiSearchListener(this);
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {

        // A failed or null result leaves the previously shown list in place.
        if (rcode == AMapException.CODE_AMAP_SUCCESS && result != null && poiQuery != null && poiQuery.equals(result.getQuery())) {

            ArrayList<AddressEntity> addressEntities = new ArrayList<>();
            for (PoiItem poiItem : result.getPois()) {

                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                double longitude = latLonPoint.getLongitude();
                double latitude = latLonPoint.getLatitude();
                String title = poiItem.getTitle();
                String s = poiItem.getSnippet();
                addressEntities.add(new AddressEntity(longitude, latitude, title, s));
            }
            adapter.setAddresses(addressEntities);

        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed text is searched on every keystroke that leaves it non-blank. Clearing the
        // field does not clear the list.
        if(s.toString().trim().length()>0){
            searchPoi(s.toString().trim());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {


    }
}

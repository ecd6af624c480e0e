/*
 * Shows charging stations in two tabs, titled nearest distance and most free piles, around a
 * centre passed in the starting intent. onCreate stores lat and lon in public static fields, saves
 * an incoming cityCode to preferences and sets the toolbar subtitle from the saved city. A
 * receiver for the "reLoad" broadcast re-runs showCity while the activity lives. Menu items open
 * the city picker and the filter screen.
 */
package com.selrerio.weilan.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.fragment.home.find.CityActivity;
import com.selrerio.weilan.home.fragment.DistanceFragment;
import com.selrerio.weilan.home.fragment.FreeFragmnet;
import com.selrerio.weilan.utils.SpUtils;

/**
 * 充电站列表：按距离 / 按空闲桩 两个页签，可换城市、筛选
 */
public class StationListActivity extends BaseActivity {
    /*列表的中心点（首页地图中心）*/
    public static String latitude;
    /**
     * Because the field is static, values from the latest launch overwrite earlier ones and remain
     * after this activity closes; getStringExtra leaves them null if the intent lacks lat or lon.
     */
    public static String longitude;
    private Toolbar mToolbar;

    private BroadcastReceiver cityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showCity();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_list);
        mToolbar = (Toolbar) findViewById(R.id.mToolbar);
        initToolbar(mToolbar, "充电站列表");
        latitude = getIntent().getStringExtra("lat");
        longitude = getIntent().getStringExtra("lon");
        // An empty or absent cityCode leaves the stored searchCityCode as it was, so a previous
        // search city stays in effect.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("cityCode"))) {
            SpUtils.putString("searchCityCode", getIntent().getStringExtra("cityCode"));
        }
        showCity();

        ViewPager viewPager = (ViewPager) findViewById(R.id.mViewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new DistanceFragment(), "距离最近");
        adapter.addFragment(new FreeFragmnet(), "空闲最多");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Registered only after mToolbar is assigned, since the receiver's showCity dereferences
        // it; onDestroy unregisters it again.
        registerReceiver(cityReceiver, new IntentFilter("reLoad"));
    }

    private void showCity() {
        // Prefers searchCityName and falls back to cityName; if both are empty, the subtitle is
        // set to an empty string.
        String city = SpUtils.getString("searchCityName", "");
        if (TextUtils.isEmpty(city)) {
            city = SpUtils.getString("cityName", "");
        }
        mToolbar.setSubtitle(city);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.station_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_city:
                startActivity(new Intent(context, CityActivity.class));
                return true;
            case R.id.action_screen:
                startActivity(new Intent(context, ScreenActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(cityReceiver);
    }
}

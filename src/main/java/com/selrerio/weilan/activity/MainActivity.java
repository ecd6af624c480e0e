/*
 * Hosts the main screen: a ViewPager of module fragments that does not swipe, driven by a bottom
 * navigation bar. onCreate fills a FragmentTabAdapter through addTab, which also hides the menu
 * items of modules switched off in saved settings. tabItemIds records the menu id of each added
 * page in page order. Selecting a menu item looks up its id there to pick the page.
 */
package com.selrerio.weilan.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.circle.fragment.CircleFragment;
import com.selrerio.weilan.fragment.home.ChooseCarFragment;
import com.selrerio.weilan.home.fragment.HomeFragment;
import com.selrerio.weilan.mine.fragment.MineFragment;
import com.selrerio.weilan.service.fragment.ServiceFragment;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.view.ChargeDetailView;
import com.selrerio.weilan.widgets.NoSlidingViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面：底部导航 + 各个模块
 */
public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * These three fields are set by ButterKnife.bind in onCreate.
     */
    NoSlidingViewPager mViewPager;
    BottomNavigationView navigatioItemView;
    ChargeDetailView chargeDialog;

    private FragmentTabAdapter adapter;
    /*底部导航中显示的菜单项，与页面一一对应*/
    private List<Integer> tabItemIds = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        adapter = new FragmentTabAdapter(getSupportFragmentManager());
        // 模块开关由启动页保存的首页配置决定
        addTab(R.id.nav_home, new HomeFragment(), SpUtils.getInt("configHome", 1) == 1);
        // For each module switch here, a missing setting reads as 1, so the module shows by
        // default. The service and mine modules have no switch.
        addTab(R.id.nav_choose_car, new ChooseCarFragment(), SpUtils.getInt("configChooseCar", 1) == 1);
        addTab(R.id.nav_circle, new CircleFragment(), SpUtils.getInt("configCircle", 1) == 1);
        addTab(R.id.nav_service, new ServiceFragment(), true);
        addTab(R.id.nav_mine, new MineFragment(), true);
        mViewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so every module's fragment stays alive while
        // switching.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        navigatioItemView.setOnNavigationItemSelectedListener(this);
    }

    /**
     * 添加一个模块；不显示的模块同时隐藏它的菜单项
     */
    private void addTab(int itemId, Fragment fragment, boolean show) {
        // Hidden items cannot be tapped, so every selectable id is in tabItemIds.
        navigatioItemView.getMenu().findItem(itemId).setVisible(show);
        if (show) {
            // The page title is taken from the menu item's title.
            adapter.addFragment(fragment, navigatioItemView.getMenu().findItem(itemId).getTitle().toString());
            tabItemIds.add(itemId);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Example: with configChooseCar set to 0 the pages are home, circle, service and mine, so
        // tapping circle gives index 1. Smooth scroll is off, so the page switches without
        // animation.
        mViewPager.setCurrentItem(tabItemIds.indexOf(item.getItemId()), false);
        // Returning true lets the bar show the tapped item as selected.
        return true;
    }

    public ChargeDetailView getChargeDialog() {
        return chargeDialog;
    }
}

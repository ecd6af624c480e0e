/*
 * Shows the personal user's order list by hosting a single MyRechargedFragmeng under a toolbar
 * titled "我的订单". The fragment is added only on a fresh start; after recreation the fragment
 * manager restores it.
 */
package com.selrerio.weilan.activity.navigation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.fragment.MyRechargedFragmeng;

/**
 * 我的订单（个人用户）：充电记录列表
 */
public class MyOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.mToolbar);
        initToolbar(mToolbar, "我的订单");
        // Adding only when there is no saved state keeps a restored fragment from being stacked
        // under a second copy, for example after a rotation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new MyRechargedFragmeng())
                    .commit();
        }
    }
}

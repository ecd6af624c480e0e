/*
 * Car community page: puts a CommunityPostFragment under a toolbar titled "车型社区", passing on the
 * brand id and name from the intent with a fixed sort type. On a fresh start only; a recreated
 * activity keeps the fragment the system restores.
 */
package com.selrerio.weilan.activity.navigation.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.circle.fragment.CommunityPostFragment;

/**
 * 车型社区（旧版入口）：该车型的帖子列表
 */
public class CarInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info_layout);
        initToolbar((Toolbar) findViewById(R.id.toolbar), "车型社区");
        // Skipping this when state was saved keeps a restored fragment from getting a duplicate on
        // rotation.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            // Intent extras are copied as they are, so a missing extra reaches the fragment as
            // null.
            bundle.putString("carBrandId", getIntent().getStringExtra("carBrandId"));
            bundle.putString("carBrandName", getIntent().getStringExtra("carBrandName"));
            // Sort type is always "1" on this page; the value is passed on unchanged.
            bundle.putString("sortType", "1");
            CommunityPostFragment fragment = new CommunityPostFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, fragment).commit();
        }
    }
}

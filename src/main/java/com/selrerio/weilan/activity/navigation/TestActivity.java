/*
 * Test page that only sets its layout, binds views and sets up the toolbar titled "测试".
 */
package com.selrerio.weilan.activity.navigation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;

/**
 * 测试页
 */
public class TestActivity extends BaseActivity {

    Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Binding runs after setContentView, because mToolbar is used by initToolbar on the next
        // line.
        ButterKnife.bind(this);
        initToolbar(mToolbar, "测试");
    }
}

/*
 * Fixes the creation order of an activity: inflate getLayoutId(), bind views with ButterKnife,
 * then call initView() and initData(). Subclasses must implement both hooks.
 */
package com.selrerio.weilan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

/**
 * 按 布局 → 绑定 → initView → initData 的顺序创建页面
 */
public abstract class BaseStepActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}

/*
 * Guide screen whose content is a single ShoppingGuideFragment in layout_container, under a titled
 * toolbar. It implements the layout, view and data hooks of BaseStepActivity.
 */
package com.selrerio.weilan.service.activity;

import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.fragment.home.chooseCar.ShoppingGuideFragment;

/**
 * 汽车导购
 */
public class ShoppingGuideActivity extends BaseStepActivity {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_guide_layout;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, "汽车导购");
        // replace removes any fragment already in layout_container before adding the new one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_container, new ShoppingGuideFragment())
                .commit();
    }

    /**
     * Left empty: this screen loads no data itself.
     */
    @Override
    protected void initData() {
    }
}

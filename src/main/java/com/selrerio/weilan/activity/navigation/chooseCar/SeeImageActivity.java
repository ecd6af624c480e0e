/*
 * Photo wall for a car: reads a list of CarPicEntity from the intent, shows how many there are in
 * the toolbar title, and hands the list to a SeeImageFragment that fills the container. initData
 * has nothing to load because all the data arrives in the intent.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.entity.CarPicEntity;
import com.selrerio.weilan.fragment.SeeImageFragment;

import java.util.ArrayList;

/**
 * 车的图片墙
 */
public class SeeImageActivity extends BaseStepActivity {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_see_image_layout;
    }

    @Override
    protected void initView() {
        ArrayList<CarPicEntity> images = getIntent().getParcelableArrayListExtra("data");
        // A missing list counts as 0, so the title reads "图片(0)"; five pictures give "图片(5)".
        initToolbar(mToolbar, "图片(" + (images == null ? 0 : images.size()) + ")");
        Bundle bundle = new Bundle();
        // A null list is replaced with an empty one, so the fragment always receives a list.
        bundle.putParcelableArrayList("data", images == null ? new ArrayList<CarPicEntity>() : images);
        SeeImageFragment fragment = new SeeImageFragment();
        fragment.setArguments(bundle);
        // replace, not add, so the container holds only this fragment even if an earlier one is
        // already there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_container, fragment)
                .commit();
    }

    @Override
    protected void initData() {
    }
}

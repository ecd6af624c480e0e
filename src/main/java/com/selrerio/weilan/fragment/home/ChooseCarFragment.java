/*
 * Hosts the three tabs of the car-choosing screen (测评, 口碑, 导购) in a ViewPager driven by a
 * TabLayout, built in lazyLoad rather than when the view is created. Changing tabs stops any
 * playing video and shows the screen button only on the third tab, and tapping that button opens
 * ScreenActivity. The tabAdapter field is shared with the visibility callbacks, which refresh the
 * adapter when the fragment is hidden and skip the refresh while lazyLoad has not yet run.
 */
package com.selrerio.weilan.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.charge.ScreenActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.fragment.home.chooseCar.EvaluationFragment;
import com.selrerio.weilan.fragment.home.chooseCar.ReputationFragment;
import com.selrerio.weilan.fragment.home.chooseCar.ShoppingGuideFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 选车
 *
 */

public class ChooseCarFragment extends BaseFragment {


    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.screen)
    TextView screen;
    /**
     * Kept as a field, though only lazyLoad touches it here.
     */
    private EvaluationFragment evaluationFragment;
    /**
     * Stays null until lazyLoad runs, which is why the visibility callbacks check it before use.
     */
    private FragmentTabAdapter tabAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.tablayout_list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void lazyLoad() {
        // Child fragment manager, so the tab pages belong to this fragment and not to the host
        // activity.
        tabAdapter = new FragmentTabAdapter(getChildFragmentManager());
        evaluationFragment = new EvaluationFragment();
        tabAdapter.addFragment(evaluationFragment, "测评");
        tabAdapter.addFragment(new ReputationFragment(), "口碑");
        tabAdapter.addFragment(new ShoppingGuideFragment(), "导购");

        // With three pages the limit is 3 - 1 = 2, so the pager keeps every tab alive while the
        // user swipes.
        mViewPager.setOffscreenPageLimit(tabAdapter.getCount() - 1);
        // The adapter is set before setupWithViewPager because TabLayout builds its tabs from the
        // pager's adapter.
        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
//                就是在fragment切换的时候暂停
                JCVideoPlayer.releaseAllVideos();
                // Position 2 is the third tab added above (导购); every other tab hides the button
                // with GONE, so it also takes no space.
                if (2 == tab.getPosition()) {
                    screen.setVisibility(View.VISIBLE);
                } else {
                    screen.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.screen)
    public void onClick() {
        // The button is only visible on the third tab, so this is reached from that tab.
        Intent intent = new Intent(activity, ScreenActivity.class);
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the hiding transition refreshes; becoming visible does nothing here.
        if (!isVisibleToUser) {
            if (tabAdapter != null) {
                tabAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Same refresh as setUserVisibleHint, for show/hide transactions instead of pager
        // visibility changes.
        if (hidden) {
            if (tabAdapter != null) {
                tabAdapter.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Hosts the four circle tabs (精选, 关注, 话题, 社区) in a ViewPager, built lazily in lazyLoad. While its
 * view exists it listens on the default EventBus for BaseStatusEntity posts and reloads the follow
 * tab when the status code is 200 or 300. selectPage lets callers switch tabs by index and ignores
 * positions the pager cannot show.
 */
package com.selrerio.weilan.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.circle.fragment.TopicFragment;
import com.selrerio.weilan.entity.BaseStatusEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.fragment.home.circle.CarModelFragment;
import com.selrerio.weilan.fragment.home.circle.FollowFragment;
import com.selrerio.weilan.fragment.home.circle.SelectedFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 车圈
 *
 */
public class CircleFragment extends BaseFragment {

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Kept so status events can refresh this tab; null until lazyLoad runs.
     */
    private FollowFragment followFragment;
    private CarModelFragment carModelFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.tablayout_list;
    }

    @Override
    public void lazyLoad() {
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getChildFragmentManager());
        carModelFragment = new CarModelFragment();
        followFragment = new FollowFragment();
        tabAdapter.addFragment(new SelectedFragment(), "精选");
        tabAdapter.addFragment(followFragment, "关注");
        tabAdapter.addFragment(new TopicFragment(), "话题");
        tabAdapter.addFragment(carModelFragment, "社区");

        // Four tabs give a limit of 3, so no page is destroyed when swiping between them.
        mViewPager.setOffscreenPageLimit(tabAdapter.getCount() - 1);
        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public void selectPage(int position) {
        // Does nothing before lazyLoad has set an adapter; with four tabs only 0 to 3 pass, so
        // selectPage(4) or selectPage(-1) is ignored.
        if (mViewPager.getAdapter() != null && position <= mViewPager.getAdapter().getCount() - 1 && position >= 0) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered per view; onDestroyView unregisters, so each created view pairs one register
        // with one unregister.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe
    public void setStatus(BaseStatusEntity entity) {
        // Other codes are ignored; a 200 or 300 arriving before lazyLoad finds followFragment null
        // and is skipped too.
        if ("200".equals(entity.getCode()) || "300".equals(entity.getCode())) {
            if (followFragment != null)
                followFragment.refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}

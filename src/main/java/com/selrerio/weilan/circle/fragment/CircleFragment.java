/*
 * Top-level circle screen. onPrepare installs the toolbar as the host activity's action bar.
 * lazyLoad builds a two-tab pager the first time it runs, with a RecommendPostFragment and a
 * CommunityFragment under string titles, and links it to the TabLayout. It also wires the search
 * icon to open SearchActivity.
 */
package com.selrerio.weilan.circle.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.circle.activity.SearchActivity;
import com.selrerio.weilan.fragment.BaseFragment;

public class CircleFragment extends BaseFragment {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.iv_serch)
    ImageView iv_serch;
    private FragmentTabAdapter pagerAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle;
    }


    /**
     * The cast requires the host to be a MainActivity; any other host throws ClassCastException
     * here.
     */
    @Override
    public void onPrepare() {
        ((MainActivity) getActivity()).setSupportActionBar(mToolbar);
    }


    @Override
    public void lazyLoad() {

        // The null check builds the adapter and tabs only once, even if lazyLoad runs again.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());
            pagerAdapter.addFragment(new RecommendPostFragment(), getString(R.string.recommend));
            pagerAdapter.addFragment(new CommunityFragment(), getString(R.string.community));
            // The limit equals the page count (2 here), so both child fragments stay alive while
            // the user switches tabs.
            mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            mViewPager.setAdapter(pagerAdapter);
            // Called after setAdapter so the TabLayout builds its tabs from the adapter's pages.
            mTabLayout.setupWithViewPager(mViewPager);

        }
        // 搜索
        iv_serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, SearchActivity.class);
                startActivity(intent);
            }
        });
    }
}

/*
 * Search results screen showing three child fragments, for posts, reputation and topics, as tabs
 * of a ViewPager tied to a TabLayout. The tabs are built in onPrepare rather than lazyLoad, which
 * does nothing, so they exist as soon as the fragment is prepared.
 */
package com.selrerio.weilan.circle.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.fragment.BaseFragment;

public class SearchResultFragment extends BaseFragment {

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private String keyword = "";

    private SearchPostFragment postFragment;
    private SearchReputationFragment koubeiFragment;
    private CircleSearchResultFragment topicFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // The child fragment manager ties the three tab fragments to this fragment's lifecycle.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager());
        postFragment = new SearchPostFragment();
        koubeiFragment = new SearchReputationFragment();
        topicFragment = new CircleSearchResultFragment();

        adapter.addFragment(postFragment, "帖子");
        adapter.addFragment(koubeiFragment, "口碑");
        adapter.addFragment(topicFragment, "话题");
        mViewPager.setAdapter(adapter);
        // Setting the offscreen limit to the tab count keeps all three tabs alive, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mTabLayout.setupWithViewPager(mViewPager);

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }
}

/*
 * Abstract base for search-result lists. onPrepare inflates a footer view and an empty view, and
 * sets up the RecyclerView with a FullyLinearLayoutManager and a divider. setKeyword stores the
 * query and then calls loadData, and onHiddenChanged calls loadData again each time the fragment
 * is shown. A subclass that overrides loadData therefore reruns its search both for a new keyword
 * and when it returns to view. The paging fields are kept here for subclasses to update.
 */
package com.selrerio.weilan.circle.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.utils.DensityUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;
import com.selrerio.weilan.widgets.recyclerView.FullyLinearLayoutManager;

public abstract class BaseSearchResultFragment extends BaseFragment {


    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.sryt_swipe_listview)
    protected SwipeRefreshLayout swipeToLoadLayout;

    protected LoadMoreHelper loadMoreAdapter;

    protected Handler handler = new Handler();
    protected int pageNum = 1;
    /**
     * Count of results loaded so far, starting at 0 for subclass paging.
     */
    protected int loadedCount = 0;

    protected View emptyView;
    /**
     * Busy flag for subclasses; it starts false and nothing here sets it.
     */
    protected boolean isLoading = false;

    /**
     * Null until setKeyword is first called, unlike BaseCommunityFragment, which starts its
     * keyword as an empty string.
     */
    protected String keyword;
    protected boolean hasMore = false;
    protected View footView;

    @Override
    protected int getLayoutId() {
        return R.layout.list_charge_comment;
    }

    @Override
    public void onPrepare() {

        super.onPrepare();

        footView = LayoutInflater.from(activity).inflate(R.layout.item_load_footview, null);

        swipeToLoadLayout.setColorSchemeColors(Color.BLACK);
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        footView = LayoutInflater.from(activity).inflate(R.layout.item_load_footview, null);

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, 1);

        itemDecoration.setColor(ContextCompat.getColor(activity, R.color.btn_back1));
        // The divider size comes from DensityUtils.dp2px(activity, 1.0F) instead of a raw 1 as in
        // BaseCommunityFragment.
        itemDecoration.setItemSize(DensityUtils.dp2px(activity, 1.0F));
        mRecyclerView.addItemDecoration(itemDecoration);


    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Clears the spinner only if a refresh is showing, so calling it when no refresh is running
     * changes nothing.
     */
    public void stopRefresh() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * The keyword is stored before loadData runs, so an overriding loadData reads the new value.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        loadData();
    }

    /**
     * Empty by default; subclasses override it with their request.
     */
    public void loadData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only on becoming shown (hidden is false), so each return to this fragment repeats
        // the search for the current keyword.
        if (!hidden) {
            loadData();
        }
    }

    /**
     * Only forwards to super, so a visibility change reported this way triggers no load; only
     * onHiddenChanged does.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}

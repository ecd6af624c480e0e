/*
 * Abstract base for list-style community screens. onPrepare shows the login dialog, registers the
 * fragment on the default EventBus, inflates an empty-state view and gives the bound RecyclerView
 * a LinearLayoutManager and a grey divider. onDestroyView unregisters, so EventBus registration
 * lasts from onPrepare until the view is destroyed. Subclasses fill the list and share the paging,
 * keyword and item-count fields declared here.
 */
package com.selrerio.weilan.circle.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCommunityFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page index for subclass paging; it starts at 1, not 0.
     */
    protected int pageNum = 1;

    @BindView(R.id.layout_root)
    RelativeLayout layoutRoot;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    protected View emptyView;
    protected String keyword = "";

    protected  int itemCount;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * fragment.
     */
    protected Handler handler = new Handler();
    protected  boolean hasLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.item_norefresh_layout;
    }
    @Override
    public void onClick(View v) {

    }
    @Override
    public void lazyLoad() {

    }
    @Override
    public void onPrepare() {
        super.onPrepare();
        showLoginDialog();

        // EventBus throws here if neither this class nor its subclass declares a public @Subscribe
        // method, and throws on a second register without the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        swipeRefreshLayout.setColorSchemeColors(Color.BLACK);

        // Passing the RecyclerView's parent with attachToRoot false applies that parent's layout
        // params without adding the view, so subclasses decide where the empty view is shown.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);


        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);



        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, 1);

        itemDecoration.setColor(ContextCompat.getColor(activity, R.color.grey_200));
        // The size is a raw 1, whereas BaseSearchResultFragment passes its divider size through
        // DensityUtils.dp2px.
        itemDecoration.setItemSize(1);
        mRecyclerView.addItemDecoration(itemDecoration);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onPrepare.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Abstract base for list fragments that show collection records: it inflates the shared
 * RecyclerView layout, binds the list and its SwipeRefreshLayout, and prepares an empty-state
 * view, a vertical layout manager and a one-dp divider. Subclasses supply loadData(int), which
 * runs whenever a FreshPosition event arrives on the main thread, so the fragment stays registered
 * with EventBus from onCreateView until onDestroy. The paging and loading fields are declared here
 * for subclasses to share.
 */
package com.selrerio.weilan.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selrerio.weilan.R;
import com.selrerio.weilan.event.FreshPosition;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏基础类
 */

public abstract class CollectBaseFragment extends BaseFragment implements LoadMoreListener, LoadMoreHelper.LoadMoreCallback {
	@BindView(R.id.swipe_target)
	RecyclerView mRecyclerView;
	@BindView(R.id.swipeToLoadLayout)
	SwipeRefreshLayout swipeToLoadLayout;
	/**
	 * Paging and loading state kept for subclasses; this class declares it but reads none of it.
	 */
	protected LoadMoreHelper loadMoreHelper;
	protected int currentPage = 1;
	protected int nextPage = 0;
	protected Handler handler = new Handler();
	protected boolean isLoading = false;
	protected View emptyView;
	protected boolean isEmptyShown = false;
    public int TYPE_EMPTY = 0;
	public int TYPE_NORMAL = 1;
	public int TYPE_LOADING = 2;
	public int TYPE_ERROR = 3;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_recyclerview;
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Binding has to follow super.onCreateView, which supplies the inflated view; the setup
		// below reads the bound mRecyclerView and swipeToLoadLayout.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, view);
		swipeToLoadLayout.setColorSchemeColors(Color.BLACK);
		// Inflated against the RecyclerView's parent so its layout params resolve, but with
		// attachToRoot false, so it is not in the view hierarchy until something attaches it.
		emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
		TextView tv_empty = (TextView)emptyView.findViewById(R.id.tv_empty);
		ImageView img_empty = (ImageView) emptyView.findViewById(R.id.img_empty);

		tv_empty.setText("暂无收藏记录");
		img_empty.setImageResource(R.drawable.pic_collection_null);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		//添加分割线
		DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, 1);
		itemDecoration.setColor(ContextCompat.getColor(activity, R.color.btn_back1));
		itemDecoration.setItemSize(ErrorUtils.dpToPx(activity, 1.0F));
		mRecyclerView.addItemDecoration(itemDecoration);
		showLoginDialog();
		// Registered here and released in onDestroy; onMessageEvent only fires in between.
		EventBus.getDefault().register(this);
		return view;
	}

	public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position){
	}

	@Override
	public void lazyLoad() {

	}

	/**
	 * Only switches the spinner off when it is showing, so calling it while idle does nothing.
	 */
	protected void stopRefreshing(){
		if(swipeToLoadLayout.isRefreshing()){
			swipeToLoadLayout.setRefreshing(false);
		}
	}

	protected abstract void loadData(int currentPage);

	/**
	 * Delivered on the main thread, so loadData may touch views; the event's position value is
	 * passed as loadData's argument.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(FreshPosition freshPosition){
		loadData(freshPosition.getPosition());
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}

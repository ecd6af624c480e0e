/*
 * Charging order list with pull-to-refresh and paging. onActivityCreated reads the list type from
 * the arguments, sets up the list, adapter and LoadMoreHelper, then starts a refresh; onRefresh
 * and onLoadMore set currentPage and pick one of two request methods, whose callbacks write
 * currentPage and nextPage back from the server's page info before updating the adapter. The first
 * page is read from cache and then from the network, with the cached copy applied only once per
 * fragment.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.adapter.MyRechargeAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BaseStatusEntity;
import com.selrerio.weilan.entity.ChargingListEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class OrderFragment extends BaseFragment implements LoadMoreListener, LoadMoreHelper.LoadMoreCallback {

	@BindView(R.id.swipe_target)
	RecyclerView mRecyclerView;
	@BindView(R.id.swipeToLoadLayout)
	SwipeRefreshLayout swipeToLoadLayout;
	private MyRechargeAdapter adapter;
	private LoadMoreHelper loadMoreHelper;
	/**
	 * Page to request; reset to 1 by onRefresh, raised by onLoadMore, replaced by the server's
	 * page in onSuccess and lowered again when a load-more fails.
	 */
	private int currentPage = 1;
	/**
	 * Server's next page; 0 makes onLoadMore end paging instead of sending a request.
	 */
	private int nextPage = 0;
	/**
	 * Lets onCacheSuccess apply the cached first page once; later cache hits are ignored so they
	 * cannot overwrite newer data.
	 */
	private boolean isFirstLoad = true;
	private boolean needsRefresh = true;
	/**
	 * Last response received; the delayed runnables in onSuccess read this field when they run,
	 * not the value at posting time.
	 */
	private BaseEntity<ChargingListEntity> response;
	public Handler handler = new Handler();
	private View emptyView;
	private int orderListType;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_recyclerview;
	}

	

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle arguments = getArguments();
		// Defaults to 1 when there are no arguments or no "type" key; 1 selects requestOrderList,
		// any other value requestOrderListByType.
		orderListType = arguments == null ? 1 : arguments.getInt("type", 1);
		swipeToLoadLayout.setColorSchemeColors(Color.BLACK);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, 1);
		itemDecoration.setColor(ContextCompat.getColor(activity, R.color.btn_back1));
		itemDecoration.setItemSize(ErrorUtils.dpToPx(activity, 1.0F));
		mRecyclerView.addItemDecoration(itemDecoration);
		emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
		TextView tv_empty = (TextView)emptyView.findViewById(R.id.tv_empty);
		ImageView img_empty = (ImageView) emptyView.findViewById(R.id.img_empty);

		tv_empty.setText("您还没有相关的订单");
		img_empty.setImageResource(R.drawable.pic_order_null);

		adapter = new MyRechargeAdapter(new ArrayList<>());
		mRecyclerView.setAdapter(adapter);
		loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
		loadMoreHelper.setLoadMoreListener(this);
		loadMoreHelper.setLoadMoreCallback(this);
		// Posted so autoRefresh runs on a later turn of the layout's message queue, after
		// onActivityCreated has returned.
		swipeToLoadLayout.post(new Runnable() {
			@Override
			public void run() {
				loadMoreHelper.autoRefresh();
			}
		});
	}

	@Override
	public void lazyLoad() {

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can be called before onActivityCreated, so the views and adapter are null-checked;
		// it refreshes only when the list is empty, e.g. switching back to a page that loaded
		// nothing.
		if (isVisibleToUser && swipeToLoadLayout != null && mRecyclerView != null && adapter != null && adapter.getData() != null && adapter.getData().size() == 0) {
			swipeToLoadLayout.post(new Runnable() {
				@Override
				public void run() {
					loadMoreHelper.autoRefresh();
				}
			});
		}
	}
	/**
	 * Clears stored preferences and the session, then posts a BaseStatusEntity with code "302" so
	 * EventBus subscribers can react to the ended session.
	 */
	public void logout(){
		SpUtils.clear();
		UserSession.userId = "";
		UserSession.token = "";
		BaseStatusEntity mBaseEntity = new BaseStatusEntity();
		mBaseEntity.setCode("302");
		mBaseEntity.setMessage("登录失败");
		EventBus.getDefault().post(mBaseEntity);


	}
	private void requestOrderList(final boolean isLoadMore) {
		// The first page uses FIRST_CACHE_THEN_REQUEST and later pages skip the cache; the key
		// joins the stored userId, "ChargingList" and orderListType, so each user and list type
		// has its own cached first page.
		OkGo.post("https://m.evcharge.example/api/2.0/charging/getChargingList")
				.tag(this)
				.params("userId", UserSession.userId)
				.params("token", UserSession.token)
				.params("page", currentPage)
				.cacheMode(currentPage == 1 ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE)
				.cacheKey(SpUtils.getString("userId","")+"ChargingList" + orderListType)
				.execute(new ActivityJsonCallback<BaseEntity<ChargingListEntity>>(activity) {
					@Override
					public void onSuccess(BaseEntity<ChargingListEntity> response, Call call, Response response2) {
						OrderFragment.this.response = response;
						// A non-"200" code fails the load and stops the refresh spinner, leaving
						// the list and page counters unchanged.
						if (!"200".equals(OrderFragment.this.response.getStatus().getCode())) {
							adapter.loadMoreFail();
							loadMoreHelper.refreshComplete();
							return;
						}
						// The server's page number arrives as a string and replaces the locally
						// incremented currentPage.
						currentPage = Integer.parseInt(OrderFragment.this.response.getData().getPageInfo().getCurrentPage());
						nextPage = OrderFragment.this.response.getData().getPageInfo().getNextPage();
						if ("200".equals(OrderFragment.this.response.getStatus().getCode())) {
							if (OrderFragment.this.response.getData().getEntities() != null && OrderFragment.this.response.getData().getEntities().size() > 0) {
								// Load-more appends and reports more pages; a refresh replaces the
								// data. Both run after 100 ms through handler.
								if (isLoadMore) {
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											adapter.addData(OrderFragment.this.response.getData().getEntities());
											loadMoreHelper.loadMoreComplete(true);
										}
									}, 100);
								} else {
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											adapter.setNewData(OrderFragment.this.response.getData().getEntities());
											loadMoreHelper.refreshComplete();
										}
									}, 100);
								}
							} else {
								// An empty page, on refresh or load-more, shows the empty view and
								// marks paging finished.
								adapter.setEmptyView(emptyView);
								loadMoreHelper.loadMoreEnd();
							}
						}
					}

					@Override
					public void onCacheSuccess(BaseEntity<ChargingListEntity> response, Call call) {
						if (isFirstLoad) {
							isFirstLoad = false;
							// onSuccess receives a null Response here; it reads only its first
							// argument.
							onSuccess(response, call,null);
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						//请求异常后的回调方法
						adapter.loadMoreFail();
						if (isLoadMore) {
							// Undoes onLoadMore's increment so a retry asks for the same page,
							// e.g. 2 became 3 before the request, the request fails, and it is
							// back to 2.
							currentPage--;
						}
						Exception exception = ErrorUtils.handleException(e, activity);
						Log.e(className, exception.getMessage());
						// When the stored isclinfo flag is set, the error also ends the session
						// through logout.
						if (SpUtils.getBoolean("isclinfo", false)) {
							logout();
						}
						// With rows already shown, only the spinner stops; with none, the empty
						// view is shown and paging ends.
						if (adapter.getData() != null && adapter.getData().size() != 0) {
							loadMoreHelper.refreshComplete();
						} else {
							adapter.setEmptyView(emptyView);
							loadMoreHelper.loadMoreEnd();
						}
					}
				});
	}

	private void requestOrderListByType(final boolean isLoadMore) {
		// Same flow as requestOrderList with an extra orderType of 2; it uses the same cache key
		// pattern, keyed by orderListType.
		OkGo.post("https://m.evcharge.example/api/2.0/charging/getChargingList")
				.tag(this)
				.params("userId", UserSession.userId)
				.params("token", UserSession.token)
				.params("page", currentPage)
				.params("orderType", 2)
				.cacheMode(currentPage == 1 ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE)
				.cacheKey(SpUtils.getString("userId","")+"ChargingList" + orderListType)
				.execute(new ActivityJsonCallback<BaseEntity<ChargingListEntity>>(activity) {
					@Override
					public void onSuccess(BaseEntity<ChargingListEntity> response, Call call, Response response2) {
						OrderFragment.this.response = response;
						if (!"200".equals(OrderFragment.this.response.getStatus().getCode())) {
							adapter.loadMoreFail();
							loadMoreHelper.refreshComplete();
							return;
						}
						currentPage = Integer.parseInt(OrderFragment.this.response.getData().getPageInfo().getCurrentPage());
						nextPage = OrderFragment.this.response.getData().getPageInfo().getNextPage();
						if ("200".equals(OrderFragment.this.response.getStatus().getCode())) {
							if (OrderFragment.this.response.getData().getEntities() != null && OrderFragment.this.response.getData().getEntities().size() > 0) {
								if (isLoadMore) {
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											adapter.addData(OrderFragment.this.response.getData().getEntities());
											loadMoreHelper.loadMoreComplete(true);
										}
									}, 100);
								} else {
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											adapter.setNewData(OrderFragment.this.response.getData().getEntities());
											loadMoreHelper.refreshComplete();
										}
									}, 100);
								}
							} else {
								adapter.setEmptyView(emptyView);
								loadMoreHelper.loadMoreEnd();
							}
						}
					}

					@Override
					public void onCacheSuccess(BaseEntity<ChargingListEntity> response, Call call) {
						if (isFirstLoad) {
							isFirstLoad = false;
							onSuccess(response, call,null);
						}
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						//请求异常后的回调方法
						adapter.loadMoreFail();
						if (isLoadMore) {
							currentPage--;
						}
						Exception exception = ErrorUtils.handleException(e, activity);
						Log.e(className, exception.getMessage());
						if (SpUtils.getBoolean("isclinfo", false)) {
							logout();
						}
						if (adapter.getData() != null && adapter.getData().size() != 0) {
							loadMoreHelper.refreshComplete();
						} else {
							adapter.setEmptyView(emptyView);
							loadMoreHelper.loadMoreEnd();
						}
					}
				});
	}

	@Override
	public void onRefresh() {
		// Resets paging before the request so page 1 is asked for and FIRST_CACHE_THEN_REQUEST
		// applies.
		currentPage = 1;
		nextPage = 0;
		if (orderListType == 1) {
			requestOrderList(false);
		} else {
			requestOrderListByType(false);
		}
	}

	@Override
	public void onLoadMore() {
		// nextPage stays 0 until a response sets it otherwise, so paging ends without a request.
		if (nextPage == 0) {
			loadMoreHelper.loadMoreEnd();
		} else {
			// Raised before the request; onError lowers it again on failure.
			++currentPage;
			if (orderListType == 1) {
				requestOrderList(true);
			} else {
				requestOrderListByType(true);
			}
		}

	}

}

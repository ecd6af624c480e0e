/*
 * Shows a paged, filterable list of car models and opens a details screen for the tapped car.
 * SwipeToLoadLayout drives loading: turning refreshing on leads to onRefresh, and reaching the end
 * leads to onLoadMore. Both go through loadCars, which builds the request from page and the
 * current screen filter. A CarScreenEvent from EventBus replaces the filter and starts a refresh,
 * so later pages keep that filter until the next event.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.navigation.chooseCar.ShoppingGuideDetailsActivity;
import com.selrerio.weilan.adapter.ShoppingGuideAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.ShoppingGuideEntity;
import com.selrerio.weilan.event.CarScreenEvent;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.HeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选车：导购（车型列表，可以筛选）
 */
public class ShoppingGuideFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private ShoppingGuideAdapter adapter;
    private View emptyView;
    private int page = 1;
    /**
     * A value of 0 means the server reported no further page, so onLoadMore shows a toast instead
     * of sending a request.
     */
    private int nextPage = 0;
    /*筛选条件，null 为全部*/
    private CarScreenEvent screen;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_guide_layout;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Checked first because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        adapter = new ShoppingGuideAdapter(new ArrayList<ShoppingGuideEntity>());
        mRecyclerView.setAdapter(adapter);
        // A tapped car opens the details screen with its id, name, price and picture. A null item
        // opens nothing.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                ShoppingGuideEntity entity = adapter.getItem(position);
                if (entity != null) {
                    Intent intent = new Intent(activity, ShoppingGuideDetailsActivity.class);
                    intent.putExtra("carId", entity.getCarId());
                    intent.putExtra("carName", entity.getCarName());
                    intent.putExtra("price", entity.getPrice());
                    intent.putExtra("picture", entity.getPicture());
                    startActivity(intent);
                }
            }
        });
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void lazyLoad() {
        // Posted so refreshing starts once the layout is ready. Turning refreshing on is what
        // triggers onRefresh.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Always sends page. When a filter is set, it also sends carName and carType only if they are
     * non-empty, and always sends minPrice and maxPrice. For example, a filter with an empty name
     * and a set type sends page, carType, minPrice and maxPrice.
     */
    private void loadCars(final boolean loadMore) {
        PostRequest request = OkGo.post("https://m.carapp.example/api/2.0/chooseCar/getCarList")
                .tag(this)
                .params("page", page);
        if (screen != null) {
            if (!TextUtils.isEmpty(screen.getCarName())) {
                request.params("carName", screen.getCarName());
            }
            if (!TextUtils.isEmpty(screen.getCarType())) {
                request.params("carType", screen.getCarType());
            }
            request.params("minPrice", screen.getMinPrice()).params("maxPrice", screen.getMaxPrice());
        }
        request.execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<ShoppingGuideEntity>>>(activity) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                Exception exception = ErrorUtils.handleException(e, activity);
                Log.e(className, exception.getMessage());
                showToast(exception.getMessage());
                // Rolls back the page++ from onLoadMore so a retry asks for the same page.
                if (loadMore) {
                    page--;
                }
                // The empty view is set only when nothing is listed, so a failed load-more keeps
                // the existing rows.
                if (adapter.getData().size() == 0) {
                    adapter.setEmptyView(emptyView);
                }
                stopLoading();
            }

            @Override
            public void onSuccess(BaseEntity<BasePageEntity<ShoppingGuideEntity>> entity, Call call, Response response) {
                // The server's page numbers replace the local ones. currentPage arrives as a
                // string and is parsed here.
                page = Integer.valueOf(entity.getData().getPageInfo().getCurrentPage());
                nextPage = entity.getData().getPageInfo().getNextPage();
                if (loadMore) {
                    if (entity.getData().getEntities() != null) {
                        adapter.addData(entity.getData().getEntities());
                    }
                } else {
                    // A refresh replaces the list, so rows from a new filter are never mixed with
                    // rows from the previous one.
                    adapter.setNewData(entity.getData().getEntities());
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(emptyView);
                    }
                }
                stopLoading();
            }
        });
    }

    /**
     * Clears both the refresh and load-more states, because the callbacks do not track which
     * gesture started the request.
     */
    private void stopLoading() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 means a refresh after a filter change starts from the first page.
        page = 1;
        nextPage = 0;
        loadCars(false);
    }

    @Override
    public void onLoadMore() {
        // When the last response had no next page, only the footer is closed, with a toast.
        // Otherwise page goes up by one, for example from 1 to 2.
        if (nextPage == 0) {
            showToast("没有更多了");
            swipeToLoadLayout.setLoadingMore(false);
        } else {
            page++;
            loadCars(true);
        }
    }

    /**
     * 筛选页确定后按条件重新加载
     */
    @Subscribe
    public void onScreen(CarScreenEvent event) {
        // The filter is stored before refreshing so the onRefresh it triggers reads the new
        // filter. If the views are not bound, the refresh is skipped and the filter waits for the
        // first load.
        screen = event;
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching the registration in onPrepare.
        EventBus.getDefault().unregister(this);
    }
}

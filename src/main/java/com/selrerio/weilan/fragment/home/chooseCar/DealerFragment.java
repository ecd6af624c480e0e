/*
 * Lists the dealers for one car. onAttach reads carId from the arguments, and onCreateView sets up
 * the swipe-refresh colours and listener. lazyLoad builds the list and an empty view, then calls
 * loadDealers, which each later pull-to-refresh repeats. Both the success and error callbacks
 * attach the empty view when the adapter has no rows, and both stop the spinner.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.adapter.DealerAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.DealerEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DealerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.recycler_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    DealerAdapter dealerAdapter;


    /**
     * Inflated once in lazyLoad and handed to the adapter only when it holds no rows.
     */
    private View emptyView;


    private String carId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
         // The arguments must be set before attach and contain "carId", because every loadDealers
         // call posts this cached value.
         carId = getArguments().getString("carId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dealer_layout;
    }

    @Override
    public void lazyLoad() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, 1));
        dealerAdapter = new DealerAdapter(new ArrayList<DealerEntity>());
        mRecyclerView.setAdapter(dealerAdapter);

        // Inflated against the RecyclerView's parent only for layout params. With attachToRoot
        // false, the view is not added to the hierarchy until the adapter places it.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        loadDealers();
    }

    /**
     * Shared by the first load in lazyLoad and by every onRefresh, so each call posts the same
     * carId.
     */
    public void loadDealers() {

        OkGo.post("https://m.carshop.example/api/2.0/chooseCar/getDealer")
                .tag(this)
                .params("carId", carId)
                .execute(new ActivityJsonCallback<BaseEntity<List<DealerEntity>>>(activity) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception error = ErrorUtils.handleException(e, activity);
                        Log.e(className, error.getMessage());
                        showToast(error.getMessage());

                        // Rows already on screen are kept after a failed refresh. The empty view
                        // appears only when nothing has loaded yet.
                        if (dealerAdapter.getData() == null || dealerAdapter.getData().size() == 0) {
                            dealerAdapter.setEmptyView(emptyView);
                        }
                        stopRefreshing();

                    }

                    @Override
                    public void onSuccess(BaseEntity<List<DealerEntity>> stringBaseEntity, Call call, Response response) {


                        // setNewData replaces all rows, so a refresh does not append duplicates.
                        dealerAdapter.setNewData(stringBaseEntity.getData());
                        if (dealerAdapter.getData() == null || dealerAdapter.getData().size() == 0) {
                            dealerAdapter.setEmptyView(emptyView);
                        }
                        stopRefreshing();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // swipeRefreshLayout is used right after super returns, so it must already be bound at
        // that point.
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.black);
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onRefresh() {
        loadDealers();
    }

    /**
     * Called on both the success and error paths so the spinner never stays on. It only acts while
     * a refresh is showing.
     */
    private void stopRefreshing() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


}

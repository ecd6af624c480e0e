/*
 * Shows the charging piles of one station in a pull-to-refresh list. The station id arrives as the
 * "chargingStationId" argument in onAttach, and onCreateView binds the views and installs an empty
 * ChargingPileAdapter. Three triggers lead through onRefresh to requestPiles, which posts the id
 * to the pile endpoint: lazyLoad, a swipe gesture, or the fragment becoming visible while its list
 * is empty. A successful reply is reordered by sortPiles, which groups piles by state and sorts
 * inside each group after prepareSortKeys has filled each pile's pinyin, first letter and number.
 * The reply then either replaces the adapter's data or shows an empty view, and both reply paths
 * end by hiding the refresh spinner.
 */
package com.selrerio.weilan.fragment.charge;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.adapter.ChargingPileAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ChargingPileEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.DensityUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.PinyinUtils;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChargingPileFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onAttach from the fragment arguments, stays null when no arguments were given, and is
     * sent as the request parameter as it stands.
     */
    private String stationId;
    /**
     * Both views below are assigned by ChargingPileFragmentUnbinder when onCreateView calls
     * ButterKnife.bind, and are set back to null by its unbind, so they are null before the view
     * exists.
     */
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;
    /**
     * Created in onCreateView, so it is null until then; setUserVisibleHint checks for that before
     * reading its data.
     */
    private ChargingPileAdapter adapter;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            stationId = getArguments().getString("chargingStationId");
        }
    }

    /**
     * Only calls setRefreshing(false) while the spinner is showing, and runs at the end of both
     * the error and the success path so a finished request never leaves the spinner running.
     */
    private void stopRefreshing() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void lazyLoad() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        requestPiles(false);
    }

    /**
     * Tags the request with this fragment so OkGo can cancel it by tag. onRefresh passes false, so
     * each reply replaces the whole list instead of appending to it.
     */
    private void requestPiles(final boolean refresh) {
        OkGo.post("https://m.charging-service.example/api/2.0/charging/getChargingPile").tag(this)
                .params("chargingStationId", stationId)
                .execute(new ActivityJsonCallback<BaseEntity<List<ChargingPileEntity>>>(activity) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Hands the failure to ErrorUtils with the activity, then hides the
                        // spinner; the list keeps whatever it showed before.
                        ErrorUtils.handleException(e, activity);
                        stopRefreshing();
                    }

                    @Override
                    public void onSuccess(BaseEntity<List<ChargingPileEntity>> body, Call call, Response response) {
                        // sortPiles returns an empty list when getData() is null, so results is
                        // never null even when the branches below find no data.
                        List<ChargingPileEntity> results = sortPiles(body.getData());
                        if (refresh) {
                            if (body != null && body.getData() != null && body.getData().size() != 0) {
                                adapter.addData(results);
                                adapter.loadMoreComplete();
                            }
                        } else {
                            if (body != null && body.getData() != null && body.getData().size() != 0) {
                                adapter.setNewData(results);
                            } else {
                                // With no piles, footers are removed and a freshly inflated
                                // empty_view is given to the adapter; the RecyclerView's parent is
                                // passed only to build layout params, and attach is false so the
                                // adapter decides where the view goes.
                                adapter.removeAllFooterView();
                                View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false);
                                adapter.setEmptyView(emptyView);
                            }
                        }
                        stopRefreshing();
                    }

                });
    }

    /**
     * Returns a new list and never null: null input gives an empty list. Each pile goes into the
     * bucket for its state, and the buckets are joined as state 1, 4, 3, 5, 6, 0, 255, 300, then
     * every other state in the oclocking bucket. For example, states [3, 1, 7, 4] come out as 1,
     * 4, 3, 7.
     */
    private List<ChargingPileEntity> sortPiles(List<ChargingPileEntity> results) {
        List<ChargingPileEntity> sortResult = new ArrayList<>();
        if (results != null) {

            List<ChargingPileEntity> charging = new ArrayList<>();
            List<ChargingPileEntity> reserved = new ArrayList<>();
            List<ChargingPileEntity> idle = new ArrayList<>();
            List<ChargingPileEntity> google = new ArrayList<>();
            List<ChargingPileEntity> breakdown = new ArrayList<>();
            List<ChargingPileEntity> communicationInterrupted = new ArrayList<>();
            List<ChargingPileEntity> realLoadStop = new ArrayList<>();
            List<ChargingPileEntity> stopUnknownReason = new ArrayList<>();
            List<ChargingPileEntity> oclocking = new ArrayList<>();

            // prepareSortKeys runs for every pile before any bucket is sorted, because it sets the
            // pinyin, first letter and number fields on the entities that the sorting works with.
            for (ChargingPileEntity pile : results) {
                prepareSortKeys(pile);
                if (pile.getState() == 1) {
                    charging.add(pile);
                } else if (pile.getState() == 4) {
                    reserved.add(pile);
                } else if (pile.getState() == 3) {
                    idle.add(pile);
                } else if (pile.getState() == 5) {
                    google.add(pile);
                } else if (pile.getState() == 6) {
                    breakdown.add(pile);
                } else if (pile.getState() == 0) {
                    communicationInterrupted.add(pile);
                } else if (pile.getState() == 255) {
                    realLoadStop.add(pile);
                } else if (pile.getState() == 300) {
                    stopUnknownReason.add(pile);
                } else {
                    oclocking.add(pile);
                }
            }

            // Each bucket is sorted on its own by the entity's compareTo. Collections.sort is
            // stable, so piles that compare equal keep the server's order, and no pile ever moves
            // to another state's group.
            if (charging.size() != 0) {
                Collections.sort(charging);
            }
            if (reserved.size() != 0) {
                Collections.sort(reserved);
            }
            if (idle.size() != 0) {
                Collections.sort(idle);
            }
            if (google.size() != 0) {
                Collections.sort(google);
            }
            if (breakdown.size() != 0) {
                Collections.sort(breakdown);
            }
            if (communicationInterrupted.size() != 0) {
                Collections.sort(communicationInterrupted);
            }
            if (realLoadStop.size() != 0) {
                Collections.sort(realLoadStop);
            }
            if (stopUnknownReason.size() != 0) {
                Collections.sort(stopUnknownReason);
            }
            if (oclocking.size() != 0) {
                Collections.sort(oclocking);
            }
            // The order of these addAll calls, not the order of the if-chain above, decides where
            // each state appears in the list.
            sortResult.addAll(charging);
            sortResult.addAll(reserved);
            sortResult.addAll(idle);
            sortResult.addAll(google);
            sortResult.addAll(breakdown);
            sortResult.addAll(communicationInterrupted);
            sortResult.addAll(realLoadStop);
            sortResult.addAll(stopUnknownReason);
            sortResult.addAll(oclocking);
        }
        return sortResult;
    }

    /**
     * Derives three fields from the pile name: the pinyin from PinyinUtils, an upper-case first
     * letter, and a number built from all the digits in the pinyin.
     */
    private void prepareSortKeys(ChargingPileEntity entity) {
        entity.setPinyin(PinyinUtils.toPinyin(entity.getChargingPileName()));
        // A null or empty pinyin gives an empty letter, which the check below replaces.
        entity.setFirstLetter(TextUtils.isEmpty(entity.getPinyin()) ? "" : entity.getPinyin().substring(0, 1).toUpperCase());
        // Anything outside A-Z, such as a leading digit or an empty string, falls back to "A", so
        // after this the first letter is a single A-Z.
        if (!entity.getFirstLetter().matches("[A-Z]")) {
            entity.setFirstLetter("A");
        }

        // Keeps only the digits, wherever they sit: a pinyin of "a12b3" gives "123" and the number
        // 123.
        String numberStr = entity.getPinyin().replaceAll("[^0-9]", "");
        if (TextUtils.isEmpty(numberStr)) {
            // A name without digits gets the number 0.
            entity.setNumber(0);
        } else {
            try {
                entity.setNumber(Integer.parseInt(numberStr));
            } catch (NumberFormatException e) {
                // A digit run too long for an int, such as eleven nines, fails to parse and is
                // stored as Integer.MAX_VALUE instead of breaking the sort.
                entity.setNumber(Integer.MAX_VALUE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mRecyclerView != null && swipeToLoadLayout != null && adapter != null && adapter.getData().size() == 0) {
            swipeToLoadLayout.post(new Runnable() {
                @Override
                public void run() {
                    /**显示刷新头*/
                    swipeToLoadLayout.setRefreshing(true);
                }
            });
            onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        swipeToLoadLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration divider = new DividerItemDecoration(activity, 1);
        divider.setColor(ContextCompat.getColor(activity, R.color.line));
        // The divider is 0.2 dp, converted to pixels for the device density.
        divider.setItemSize(DensityUtils.dp2px(activity, 0.2f));
        mRecyclerView.addItemDecoration(divider);
        adapter = new ChargingPileAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(adapter);
        return view;
    }
}

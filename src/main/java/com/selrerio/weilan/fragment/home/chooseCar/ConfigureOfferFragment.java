/*
 * Shows a car configuration comparison as a scrollable grid with a fixed header row of car names
 * and a fixed left column of spec labels. lazyLoad builds the three RecyclerViews and links their
 * scrolling, then posts the carId argument to getCarConf. On success, showData sets the grid's
 * column count to the number of cars and fills all three adapters. The shared isSyncing flag stops
 * a forwarded scroll from being echoed back to the list that started it.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.adapter.ConfigureOfferAdapter;
import com.selrerio.weilan.adapter.ConfigureOfferTopAdapter;
import com.selrerio.weilan.adapter.MultiTypeLeftAdapter;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ConfigureOfferEntity;
import com.selrerio.weilan.entity.TempEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;
import com.selrerio.weilan.widgets.recyclerView.FixedGridLayoutManager;
import com.selrerio.weilan.widgets.recyclerView.InsetDecoration;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 配置 报价
 */
public class ConfigureOfferFragment extends BaseFragment {

    @BindView(R.id.config_offer_top)
    RecyclerView topList;

    @BindView(R.id.config_offer_left)
    RecyclerView leftList;

    @BindView(R.id.config_offer_content)
    RecyclerView mContent;

    /**
     * Each adapter starts with an empty list in lazyLoad and is refilled with setNewData in
     * showData.
     */
    ConfigureOfferTopAdapter topAdapter;
    MultiTypeLeftAdapter leftAdapter;
    ConfigureOfferAdapter contentAdapter;


    /**
     * Kept as a field because showData must set its column count once the car list is known.
     */
    FixedGridLayoutManager gridLayoutManager;

    /**
     * Left-column labels in row order, 38 entries counting the trailing empty string. These labels
     * come only from this array and never from the response, so the row count does not change with
     * the server data.
     */
    private String[] specNames = {"基本参数",
            "厂家指导价",
            "参考价",
            "级别",
            "政府补贴",
            "电动机",
            "功率",
            "最高车速",
            "百公里加速",
            "扭距",
            "续航里程",
            "电池容量",
            "充电时间",
            "质保",
            "车身",
            "长度",
            "宽度",
            "高度",
            "轴距",
            "底盘转向",
            "驱动方向",
            "悬架类型",
            "转向助力",
            "车轮制动",
            "轮胎规格",
            "驻车制动",
            "制动器类型",
            "外部配置",
            "电动天窗",
            "全景天窗",
            "电动后备箱",
            "感应后备箱",
            "内部配置",
            "定速巡航",
            "倒车影像",
            "座椅",
            "GPS",
            ""};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_configure_offer_layout;
    }

    @Override
    public void lazyLoad() {
        // The column count of the content grid is unknown at this point and is set later in
        // showData.
        gridLayoutManager = new FixedGridLayoutManager();
        contentAdapter = new ConfigureOfferAdapter(new ArrayList<ConfigureOfferEntity>());
        mContent.addItemDecoration(new InsetDecoration(activity));
        mContent.setLayoutManager(gridLayoutManager);
        mContent.setAdapter(contentAdapter);

        topAdapter = new ConfigureOfferTopAdapter(new ArrayList<String>());
        // The header row scrolls horizontally so it can follow the grid's x movement, while the
        // left list below stays vertical to follow y.
        topList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        topList.addItemDecoration(new DividerItemDecoration(activity, 0));
        topList.setAdapter(topAdapter);

        leftAdapter = new MultiTypeLeftAdapter(new ArrayList<TempEntity>());
        leftList.setLayoutManager(new LinearLayoutManager(activity));
        leftList.addItemDecoration(new DividerItemDecoration(activity, 1));
        leftList.setAdapter(leftAdapter);

        // Views and adapters must exist before loadData, because its success callback writes into
        // gridLayoutManager and all three adapters.
        setupScrollSync();
        loadData();

    }

    private void setupScrollSync() {
        // Grid scrolls forward both dx and dy to both headers. A LinearLayoutManager only scrolls
        // along its own orientation, so the left list takes dy and the top list takes dx.
        mContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // isSyncing is true while a forwarded scrollBy runs, and that scrollBy reports
                // onScrolled to the receiving list's listener. The echo is therefore dropped here
                // instead of bouncing between lists. Posting defers the scroll out of the current
                // scroll pass.
                if (!isSyncing && (dy != 0 || dx != 0)) {
                    leftList.post(new Runnable() {
                        public void run() {
                            isSyncing = true;
                            leftList.scrollBy(dx, dy);
                            isSyncing = false;
                        }
                    });
                    topList.post(new Runnable() {
                        public void run() {
                            isSyncing = true;
                            topList.scrollBy(dx, dy);
                            isSyncing = false;
                        }
                    });
                }
            }
        });
        leftList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // The left list forwards only vertical movement to the grid.
                if (!isSyncing && dy != 0) {
                    mContent.post(new Runnable() {
                        public void run() {
                            isSyncing = true;
                            mContent.scrollBy(dx, dy);
                            isSyncing = false;
                        }
                    });
                }
            }
        });
        topList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // The header row forwards only horizontal movement to the grid.
                if (!isSyncing && dx != 0) {
                    mContent.post(new Runnable() {
                        public void run() {
                            isSyncing = true;
                            mContent.scrollBy(dx, dy);
                            isSyncing = false;
                        }
                    });
                }
            }
        });

    }

    /**
     * This one flag is shared by all three listeners and their posted runnables. They all run on
     * the main thread, so a plain boolean is enough.
     */
    private boolean isSyncing = false;

    private void loadData() {

        // Needs fragment arguments containing "carId". The request is tagged with this fragment.
        OkGo.post("https://m.carshop.example/api/2.0/chooseCar/getCarConf")
                .tag(this)
                .params("carId", getArguments().getString("carId"))
                .execute(new ActivityDialogCallback<BaseEntity<List<ConfigureOfferEntity>>>(activity) {

                    @Override
                    public void onSuccess(BaseEntity<List<ConfigureOfferEntity>> stringBaseEntity, Call call, Response response) {
                        // showData calls size() on the list, so it needs a non-null list.
                        showData(stringBaseEntity.getData());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The exception is normalised by ErrorUtils, then logged and shown as a
                        // toast. The grid and headers stay as they were, which is empty on the
                        // first load.
                        Exception error = ErrorUtils.handleException(e, activity);
                        Log.e(className, error.getMessage());
                        showToast(error.getMessage());

                    }
                });
    }


    private void showData(List<ConfigureOfferEntity> data) {
        // One grid column per car, so three entries give three columns.
        gridLayoutManager.setTotalColumnCount(data.size());
        contentAdapter.setNewData(data);

        ArrayList<TempEntity> temps = new ArrayList<>();
        // Builds one row per label, so all 38 entries become left-column rows whatever the
        // response holds.
        for (int i=0;i<specNames.length;i++){
            temps.add(new TempEntity(specNames[i]));
        }
        leftAdapter.setNewData(temps);
        ArrayList<String> stringList = new ArrayList<>();
        // Car names keep the order of data, so header i sits above grid column i.
        for (int i=0;i<data.size();i++){
            stringList.add(data.get(i).getCarName());
        }
        topAdapter.setNewData(stringList);
    }

}

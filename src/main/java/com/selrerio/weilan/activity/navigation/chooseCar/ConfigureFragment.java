/*
 * Shows a side-by-side configuration table for the car whose id arrives in the fragment arguments.
 * onAttach reads that id. lazyLoad links the horizontal scroll views of the rows and the header,
 * then posts a request. The response either reveals the data layout, adding one title column per
 * entity and filling all 31 rows, or shows the empty placeholder. Every row gets the same shared
 * scroll list, while the header gets a separate list holding only the rows.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import com.lzy.okgo.OkGo;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ConfigureOfferEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.view.SyncHorizontalScrollView;
import com.selrerio.weilan.widgets.ObservableScrollView;
import com.selrerio.weilan.widgets.ScrollConfigView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ConfigureFragment extends BaseFragment implements View.OnTouchListener, ObservableScrollView.ScrollViewListener {

    /**
     * This is the first of 31 ScrollConfigView rows. Each row needs a setTitle and setSize call in
     * populateConfigItems, a setScrollView call, and an entry in both scroll lists in lazyLoad.
     * Adding or removing a row means changing all of these places.
     */
    @BindView(R.id.view_typeone1)               // 厂商指导价
    ScrollConfigView viewTypeone1;
    @BindView(R.id.view_typeone2)                // 参考价
    ScrollConfigView viewTypeone2;
    @BindView(R.id.view_typeone3)                //级别
    ScrollConfigView viewTypeone3;
    @BindView(R.id.view_typeone4)                // 政府补贴
    ScrollConfigView viewTypeone4;
    @BindView(R.id.view_typetwo1)                          // 功率
    ScrollConfigView viewTypetwo1;
    @BindView(R.id.view_typetwo2)                    //最高车速
    ScrollConfigView viewTypetwo2;
    @BindView(R.id.view_typetwo3)                        //百公里加速
    ScrollConfigView viewTypetwo3;
    @BindView(R.id.view_typetwo4)                         //扭矩
    ScrollConfigView viewTypetwo4;
    @BindView(R.id.view_typetwo5)                        // 续航里程
    ScrollConfigView viewTypetwo5;
    @BindView(R.id.view_typetwo6)                        // 电池容量
    ScrollConfigView viewTypetwo6;
    @BindView(R.id.view_typetwo7)                     // 快充时间
    ScrollConfigView viewTypetwo7;
    @BindView(R.id.view_typetwo8)                        // 慢充时间
    ScrollConfigView viewTypetwo8;
    @BindView(R.id.view_typetwo9)                      // 质保
    ScrollConfigView viewTypetwo9;
    @BindView(R.id.view_typethree1)                     //长
    ScrollConfigView viewTypethree1;
    @BindView(R.id.view_typethree2)
    ScrollConfigView viewTypethree2;                  //宽
    @BindView(R.id.view_typethree3)                   //高
    ScrollConfigView viewTypethree3;
    @BindView(R.id.view_typethree4)                   //轴距
    ScrollConfigView viewTypethree4;
    @BindView(R.id.view_typefive1)                   //驱动方式
    ScrollConfigView viewTypefive1;
    @BindView(R.id.view_typefive2)                  // 悬架类型
    ScrollConfigView viewTypefive2;
    @BindView(R.id.view_typefive3)                 //转向助力
    ScrollConfigView viewTypefive3;
    @BindView(R.id.view_typsix1)                    //轮胎规格
    ScrollConfigView viewTypsix1;
    @BindView(R.id.view_typesix2)                   //驻车制动
    ScrollConfigView viewTypesix2;
    @BindView(R.id.view_typesix3)                   //制动机类型
    ScrollConfigView viewTypesix3;
    @BindView(R.id.view_typeseven1)                 //电动天窗
    ScrollConfigView viewTypeseven1;
    @BindView(R.id.view_typeseven2)                   //全景天窗
    ScrollConfigView viewTypeseven2;
    @BindView(R.id.view_typeseven3)                  //电动后备箱
    ScrollConfigView viewTypeseven3;
    @BindView(R.id.view_typeseven4)                 //感应后备箱
    ScrollConfigView viewTypeseven4;
    @BindView(R.id.view_typeeight1)                  //定速巡航
    ScrollConfigView viewTypeeight1;
    @BindView(R.id.view_typeeight2)                 //倒车倒影
    ScrollConfigView viewTypeeight2;
    @BindView(R.id.view_typeeight3)                     //座椅
    ScrollConfigView viewTypeeight3;
    @BindView(R.id.view_typeeight4)                     //GPS
    ScrollConfigView viewTypeeight4;
    /**
     * The one view in syncScrollViews that is not a row. It receives the rows-only itemScrollViews
     * through its own setScrollView.
     */
    @BindView(R.id.header_horizontal)
    SyncHorizontalScrollView headerHorizontal;      // 水平滚动
    /**
     * Registered with this fragment as its ScrollViewListener in lazyLoad.
     */
    @BindView(R.id.scroll_content)
    ObservableScrollView scrollContent;
    @BindView(R.id.lin_header_content)
    LinearLayout linHeaderContent;
    /**
     * Receives one inflated title view per configuration entity, added in populateConfigItems.
     */
    @BindView(R.id.lin_year_title)
    LinearLayout linYearTitle;

    /**
     * layoutEmpty and layoutData are always switched as a pair: after every response exactly one
     * is VISIBLE and the other GONE.
     */
    @BindView(R.id.layout_empty)
    FrameLayout layoutEmpty;                            // 无数据或加载失败时显示
    @BindView(R.id.layout_data)
    LinearLayout layoutData;

    /**
     * Holds the inner scroll views of all 31 rows and is handed only to headerHorizontal. Unlike
     * syncScrollViews, it leaves out the header itself.
     */
    private List<View> itemScrollViews = new ArrayList<>();
    /**
     * Holds the same 31 row scroll views plus headerHorizontal as the last entry. One instance of
     * this list is shared by every row.
     */
    private List<View> syncScrollViews = new ArrayList<>();

    /**
     * Set once in onAttach and sent as the carId parameter of the configuration request.
     */
    private String carId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() is null unless the fragment was created with a Bundle, so callers must
        // supply arguments. A Bundle without a carId key leaves carId null, and null is then sent
        // as the request parameter.
        carId = getArguments().getString("carId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_configure_layout;
    }

    /**
     * Every view field must already be bound, since each row's holder is dereferenced here. Both
     * lists are appended to without clearing, so one call leaves 31 and 32 entries, and each
     * further call appends another full set.
     */
    @Override
    public void lazyLoad() {
        itemScrollViews.add(viewTypeone1.holder.viewItemScroll);
        itemScrollViews.add(viewTypeone2.holder.viewItemScroll);
        itemScrollViews.add(viewTypeone3.holder.viewItemScroll);
        itemScrollViews.add(viewTypeone4.holder.viewItemScroll);
        itemScrollViews.add(viewTypetwo1.holder.viewItemScroll);
        itemScrollViews.add(viewTypetwo2.holder.viewItemScroll);
        itemScrollViews.add(viewTypetwo3.holder.viewItemScroll);
        itemScrollViews.add(viewTypetwo4.holder.viewItemScroll);
        itemScrollViews.add(viewTypetwo5.holder.viewItemScroll);
        itemScrollViews.add(viewTypetwo6.holder.viewItemScroll);
        itemScrollViews.add(viewTypetwo7.holder.viewItemScroll);
        itemScrollViews.add(viewTypetwo8.holder.viewItemScroll);
        itemScrollViews.add(viewTypetwo9.holder.viewItemScroll);
        itemScrollViews.add(viewTypethree1.holder.viewItemScroll);
        itemScrollViews.add(viewTypethree2.holder.viewItemScroll);
        itemScrollViews.add(viewTypethree3.holder.viewItemScroll);
        itemScrollViews.add(viewTypethree4.holder.viewItemScroll);
        itemScrollViews.add(viewTypefive1.holder.viewItemScroll);
        itemScrollViews.add(viewTypefive2.holder.viewItemScroll);
        itemScrollViews.add(viewTypefive3.holder.viewItemScroll);
        itemScrollViews.add(viewTypsix1.holder.viewItemScroll);
        itemScrollViews.add(viewTypesix2.holder.viewItemScroll);
        itemScrollViews.add(viewTypesix3.holder.viewItemScroll);
        itemScrollViews.add(viewTypeseven1.holder.viewItemScroll);
        itemScrollViews.add(viewTypeseven2.holder.viewItemScroll);
        itemScrollViews.add(viewTypeseven3.holder.viewItemScroll);
        itemScrollViews.add(viewTypeseven4.holder.viewItemScroll);
        itemScrollViews.add(viewTypeeight1.holder.viewItemScroll);
        itemScrollViews.add(viewTypeeight2.holder.viewItemScroll);
        itemScrollViews.add(viewTypeeight3.holder.viewItemScroll);
        itemScrollViews.add(viewTypeeight4.holder.viewItemScroll);



        // Mirrors itemScrollViews, but the six rows come after the seven rows and the header is
        // appended at the end.
        syncScrollViews.add(viewTypeone1.holder.viewItemScroll);
        syncScrollViews.add(viewTypeone2.holder.viewItemScroll);
        syncScrollViews.add(viewTypeone3.holder.viewItemScroll);
        syncScrollViews.add(viewTypeone4.holder.viewItemScroll);
        syncScrollViews.add(viewTypetwo1.holder.viewItemScroll);
        syncScrollViews.add(viewTypetwo2.holder.viewItemScroll);
        syncScrollViews.add(viewTypetwo3.holder.viewItemScroll);
        syncScrollViews.add(viewTypetwo4.holder.viewItemScroll);
        syncScrollViews.add(viewTypetwo5.holder.viewItemScroll);
        syncScrollViews.add(viewTypetwo6.holder.viewItemScroll);
        syncScrollViews.add(viewTypetwo7.holder.viewItemScroll);
        syncScrollViews.add(viewTypetwo8.holder.viewItemScroll);
        syncScrollViews.add(viewTypetwo9.holder.viewItemScroll);
        syncScrollViews.add(viewTypethree1.holder.viewItemScroll);
        syncScrollViews.add(viewTypethree2.holder.viewItemScroll);
        syncScrollViews.add(viewTypethree3.holder.viewItemScroll);
        syncScrollViews.add(viewTypethree4.holder.viewItemScroll);
        syncScrollViews.add(viewTypefive1.holder.viewItemScroll);
        syncScrollViews.add(viewTypefive2.holder.viewItemScroll);
        syncScrollViews.add(viewTypefive3.holder.viewItemScroll);
        syncScrollViews.add(viewTypeseven1.holder.viewItemScroll);
        syncScrollViews.add(viewTypeseven2.holder.viewItemScroll);
        syncScrollViews.add(viewTypeseven3.holder.viewItemScroll);
        syncScrollViews.add(viewTypeseven4.holder.viewItemScroll);
        syncScrollViews.add(viewTypsix1.holder.viewItemScroll);
        syncScrollViews.add(viewTypesix2.holder.viewItemScroll);
        syncScrollViews.add(viewTypesix3.holder.viewItemScroll);

        syncScrollViews.add(viewTypeeight1.holder.viewItemScroll);
        syncScrollViews.add(viewTypeeight2.holder.viewItemScroll);
        syncScrollViews.add(viewTypeeight3.holder.viewItemScroll);
        syncScrollViews.add(viewTypeeight4.holder.viewItemScroll);
        syncScrollViews.add(headerHorizontal);

        // Every row receives the same list object, which contains that row's own scroll view as
        // well as every other row and the header.
        viewTypeone1.setScrollView(syncScrollViews);
        viewTypeone2.setScrollView(syncScrollViews);
        viewTypeone3.setScrollView(syncScrollViews);
        viewTypeone4.setScrollView(syncScrollViews);
        viewTypetwo1.setScrollView(syncScrollViews);
        viewTypetwo2.setScrollView(syncScrollViews);
        viewTypetwo3.setScrollView(syncScrollViews);
        viewTypetwo4.setScrollView(syncScrollViews);
        viewTypetwo5.setScrollView(syncScrollViews);
        viewTypetwo6.setScrollView(syncScrollViews);
        viewTypetwo7.setScrollView(syncScrollViews);
        viewTypetwo8.setScrollView(syncScrollViews);
        viewTypetwo9.setScrollView(syncScrollViews);
        viewTypethree1.setScrollView(syncScrollViews);
        viewTypethree2.setScrollView(syncScrollViews);
        viewTypethree3.setScrollView(syncScrollViews);
        viewTypethree4.setScrollView(syncScrollViews);
        viewTypefive1.setScrollView(syncScrollViews);
        viewTypefive2.setScrollView(syncScrollViews);
        viewTypefive3.setScrollView(syncScrollViews);
        viewTypsix1.setScrollView(syncScrollViews);
        viewTypesix2.setScrollView(syncScrollViews);
        viewTypesix3.setScrollView(syncScrollViews);
        viewTypeseven1.setScrollView(syncScrollViews);
        viewTypeseven2.setScrollView(syncScrollViews);
        viewTypeseven3.setScrollView(syncScrollViews);
        viewTypeseven4.setScrollView(syncScrollViews);
        viewTypeeight4.setScrollView(syncScrollViews);
        viewTypeeight3.setScrollView(syncScrollViews);
        viewTypeeight2.setScrollView(syncScrollViews);
        viewTypeeight1.setScrollView(syncScrollViews);

        // The header gets the rows-only list, so its own view never appears in the list it is
        // given.
        headerHorizontal.setScrollView(itemScrollViews);
        scrollContent.setScrollViewListener(this);

        // The request is sent after the scroll wiring, and its callback runs later. The empty
        // placeholder's touch listener is therefore attached before any response can show it.
        loadConfigure();
        // onTouch returns true for layout_empty, so touches on the empty placeholder are consumed
        // there.
        layoutEmpty.setOnTouchListener(this);
    }

    /**
     * Posts carId and turns every outcome into one of two states: data shown or placeholder shown.
     * The request is tagged with this fragment, and its callback is an ActivityDialogCallback
     * bound to the hosting activity.
     */
    public void loadConfigure() {
        ((com.lzy.okgo.request.PostRequest) OkGo.post("https://m.carapp.example/api/2.0/chooseCar/getCarConf")
                .tag(this)
                .params("carId", carId))
                .execute(new ActivityDialogCallback<BaseEntity<List<ConfigureOfferEntity>>>(activity) {
            @Override
            public void onSuccess(BaseEntity<List<ConfigureOfferEntity>> baseEntity, Call call, Response response) {
                // The status code is compared as the string "200". Any other code, including a
                // null one, since the constant-first equals never throws on it, goes to the empty
                // layout. getStatus() itself must not be null.
                if ("200".equals(baseEntity.getStatus().getCode())) {
                    // The null check runs before size(), so a missing list and an empty list both
                    // end in the empty layout and never reach populateConfigItems.
                    if (baseEntity.getData() == null || baseEntity.getData().size() == 0) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                        layoutData.setVisibility(View.GONE);
                    } else {
                        layoutEmpty.setVisibility(View.GONE);
                        layoutData.setVisibility(View.VISIBLE);
                        // Only a non-empty list gets here, which populateConfigItems relies on
                        // when it reads element 0 or loops from index 0.
                        populateConfigItems(baseEntity.getData());
                    }
                } else {
                    layoutEmpty.setVisibility(View.VISIBLE);
                    layoutData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failures also show the placeholder. ErrorUtils.handleException receives the
                // exception and the activity, and the message of the Exception it returns is
                // logged under className.
                layoutEmpty.setVisibility(View.VISIBLE);
                layoutData.setVisibility(View.GONE);
                Exception exception = ErrorUtils.handleException(e, ConfigureFragment.this.activity);
                Log.e(ConfigureFragment.this.className, exception.getMessage());
            }
        });
    }

    /**
     * Builds one title column per entity in linYearTitle, then fills every row from the same list.
     * Example: one entity gives a single title with weight 1 stretched across the row. Three
     * entities give three titles 300 pixels wide each, 900 in total, side by side.
     */
    private void populateConfigItems(List<ConfigureOfferEntity> configureOfferEntities) {
        if (configureOfferEntities.size() == 1) {
            // Inflated with a null parent, so the root's layout params from XML are dropped. The
            // params set below are the only ones this view gets.
            View view = activity.getLayoutInflater().inflate(R.layout.item_scroll_view, null);
            // The holder is used only to reach the title TextView and is not kept.
            new ViewHolder(view).tvConfigureTitle.setText(configureOfferEntities.get(0).getCarDetailName());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            // With weight 1 and MATCH_PARENT width, the lone title fills the header row instead of
            // taking a fixed column width.
            params.weight = 1;
            view.setLayoutParams(params);
            linYearTitle.addView(view);
        } else {
            for (int i = 0; i < configureOfferEntities.size(); i++) {
                View view = activity.getLayoutInflater().inflate(R.layout.item_scroll_view, null);
                ViewHolder holder = new ViewHolder(view);
                holder.tvConfigureTitle.setText(configureOfferEntities.get(i).getCarDetailName());
                // LayoutParams takes raw pixels, so each column is 300 pixels wide on every screen
                // density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                view.setLayoutParams(params);
                linYearTitle.addView(view);
            }
        }

        // 基本
        viewTypeone1.setTitle("厂家指导价");
        // Each row receives the full entity list and its own two-digit code. How setSize uses the
        // code is decided inside ScrollConfigView. The codes used run 11–14, 21–29, 31–34, 51–53,
        // 61–63, 71–74 and 81–84, one per row, with no repeats.
        viewTypeone1.setSize(configureOfferEntities, 11);
        viewTypeone2.setTitle("参考价");
        viewTypeone2.setSize(configureOfferEntities, 12);
        viewTypeone3.setTitle("级别");
        viewTypeone3.setSize(configureOfferEntities, 13);
        viewTypeone4.setTitle("政府补贴");
        viewTypeone4.setSize(configureOfferEntities, 14);

        // 动力
        viewTypetwo1.setTitle("功率");
        viewTypetwo1.setSize(configureOfferEntities, 21);
        viewTypetwo2.setTitle("最高车速");
        viewTypetwo2.setSize(configureOfferEntities, 22);
        viewTypetwo3.setTitle("百公里加速");
        viewTypetwo3.setSize(configureOfferEntities, 23);
        viewTypetwo4.setTitle("扭矩");
        viewTypetwo4.setSize(configureOfferEntities, 24);
        viewTypetwo5.setTitle("续航里程");
        viewTypetwo5.setSize(configureOfferEntities, 25);
        viewTypetwo6.setTitle("电池容量");
        viewTypetwo6.setSize(configureOfferEntities, 26);
        viewTypetwo7.setTitle("快充时间");
        viewTypetwo7.setSize(configureOfferEntities, 27);
        viewTypetwo8.setTitle("慢充时间");
        viewTypetwo8.setSize(configureOfferEntities, 28);
        viewTypetwo9.setTitle("质保");
        viewTypetwo9.setSize(configureOfferEntities, 29);

        //尺寸
        viewTypethree1.setTitle("长");
        viewTypethree1.setSize(configureOfferEntities, 31);
        viewTypethree2.setTitle("宽");
        viewTypethree2.setSize(configureOfferEntities, 32);
        viewTypethree3.setTitle("高");
        viewTypethree3.setSize(configureOfferEntities, 33);
        viewTypethree4.setTitle("轴距");
        viewTypethree4.setSize(configureOfferEntities, 34);

        //底盘 转向
        viewTypefive1.setTitle("驱动方式");
        viewTypefive1.setSize(configureOfferEntities, 51);
        viewTypefive2.setTitle("悬架类型");
        viewTypefive2.setSize(configureOfferEntities, 52);
        viewTypefive3.setTitle("转向助力");
        viewTypefive3.setSize(configureOfferEntities, 53);

        //制动
        viewTypsix1.setTitle("轮胎规格");
        viewTypsix1.setSize(configureOfferEntities, 61);
        viewTypesix2.setTitle("驻车制动");
        viewTypesix2.setSize(configureOfferEntities, 62);
        viewTypesix3.setTitle("制动机类型");
        viewTypesix3.setSize(configureOfferEntities, 63);

        //车窗 天窗
        viewTypeseven1.setTitle("电动天窗");
        viewTypeseven1.setSize(configureOfferEntities, 71);
        viewTypeseven2.setTitle("全景天窗");
        viewTypeseven2.setSize(configureOfferEntities, 72);
        viewTypeseven3.setTitle("电动后备箱");
        viewTypeseven3.setSize(configureOfferEntities, 73);
        viewTypeseven4.setTitle("感应后备箱");
        viewTypeseven4.setSize(configureOfferEntities, 74);

        //高科技配置
        viewTypeeight1.setTitle("定速巡航");
        viewTypeeight1.setSize(configureOfferEntities, 81);
        viewTypeeight2.setTitle("倒车倒影");
        viewTypeeight2.setSize(configureOfferEntities, 82);
        viewTypeeight3.setTitle("座椅");
        viewTypeeight3.setSize(configureOfferEntities, 83);
        viewTypeeight4.setTitle("GPS");
        viewTypeeight4.setSize(configureOfferEntities, 84);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    /**
     * Returning true consumes the event. In this class only layoutEmpty gets this listener, so
     * every touch on the placeholder stops there. Any other view id returns false and the event
     * continues through normal dispatch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handler = true;
        switch (view.getId()) {
            case R.id.layout_empty:
                handler = true;
                break;
            default:
                handler = false;
                break;
        }
        return handler;
    }

    /**
     * Wraps one inflated item_scroll_view and binds its title TextView. A fresh holder is created
     * for each title column.
     */
    static class ViewHolder {
        @BindView(R.id.tv_configure_title)
        TextView tvConfigureTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}

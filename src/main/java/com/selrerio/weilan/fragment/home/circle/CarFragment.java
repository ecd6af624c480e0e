/*
 * Shows car brands grouped by the pinyin initial of each name, in an expandable list with a
 * QuickScroll and an A–Z letter strip added on the right. lazyLoad prepares the helpers and an
 * empty adapter, then loadBrands fetches the brands with OkGo, serving a cached copy first and
 * then the network result. Data flows through showBrands, which groups by initial, sorts the
 * groups with PinyinComparator and hands them to the adapter. An empty result shows the empty
 * view, and tapping it reloads. Tapping a brand opens CarInfoActivity with its id.
 */
package com.selrerio.weilan.fragment.home.circle;

import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.navigation.circle.CarInfoActivity;
import com.selrerio.weilan.adapter.CarBrandAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CarEntity;
import com.selrerio.weilan.entity.SortEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.CharacterParser;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.PinyinComparator;
import com.selrerio.weilan.widgets.QuickScroll;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 品牌列表
 */
public class CarFragment extends BaseFragment {

    @BindView(R.id.expandablelistview)
    ExpandableListView mExpandableListView;

    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.layout)
    RelativeLayout layout;

    @BindView(R.id.scroller)
    QuickScroll quickScroll;

    private CarBrandAdapter adapter;
    private PinyinComparator pinyinComparator;
    private CharacterParser pinyinHelper;
    /**
     * Initial letter to the brands under it; cleared and rebuilt on every groupByInitial call.
     */
    private HashMap<String, ArrayList<CarEntity>> brandMap;
    /**
     * Set once the cached copy has been shown, so later cache hits in this fragment's life are
     * ignored.
     */
    private boolean retried;

    @Override
    protected int getLayoutId() {
        return R.layout.list_sort_index;
    }

    @Override
    public void lazyLoad() {
        // Helpers and adapter are created here, before loadBrands, because the request callbacks
        // use all of them.
        pinyinComparator = new PinyinComparator();
        brandMap = new HashMap<>();
        pinyinHelper = CharacterParser.getInstance();
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                CarEntity carEntity = adapter.getCar(groupPosition, childPosition);
                Intent intent = new Intent(activity, CarInfoActivity.class);
                intent.putExtra("carBrandId", carEntity.getId() + "");
                startActivity(intent);
                return false;
            }
        });

        layout.addView(createLetterIndex());

        adapter = new CarBrandAdapter(activity, new ArrayList<>());
        mExpandableListView.setAdapter(adapter);
        // The scroller is tied to the adapter while it is still empty; data arrives later through
        // setData.
        quickScroll.init(0, mExpandableListView, adapter, 0);
        quickScroll.setFixedSize(2);
        quickScroll.setPopupColor(QuickScroll.BLUE_LIGHT, QuickScroll.BLUE_LIGHT_SEMITRANSPARENT, 1, Color.WHITE, 1);
        // 加载(刷新)Brand数据
        loadBrands();
    }

    /**
     * 按首字母分组
     */
    private ArrayList<SortEntity> groupByInitial(List<CarEntity> car) {
        ArrayList<SortEntity> brands = new ArrayList<>();
        brandMap.clear();
        for (CarEntity carBrand : car) {
            String pinyin = pinyinHelper.toPinyin(carBrand.getName());// 汉字转换成拼音
            // Assumes each name yields a non-empty pinyin string, since substring(0, 1) throws on
            // an empty one; a name converting to "audi" files under key "A".
            String initial = pinyin.substring(0, 1).toUpperCase();// 取首字母
            if (brandMap.get(initial) == null) {
                ArrayList<CarEntity> arrayList = new ArrayList<>();
                arrayList.add(carBrand);
                brandMap.put(initial, arrayList);
            } else {
                ArrayList<CarEntity> arrayList = brandMap.get(initial);

                arrayList.add(carBrand);
                brandMap.put(initial, arrayList);
            }
        }
        // HashMap key order is unspecified, so the groups come out in no set order until
        // showBrands sorts them with PinyinComparator.
        for (String key : brandMap.keySet()) {
            SortEntity sort = new SortEntity();
            sort.setName(key);
            sort.setData(brandMap.get(key));
            brands.add(sort);
        }
        return brands;
    }

    private ViewGroup createLetterIndex() {
        LinearLayout layout = new LinearLayout(activity);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams layoutparams =
                new RelativeLayout.LayoutParams((int) (30 * dm.density),
                        LinearLayout.LayoutParams.MATCH_PARENT);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutparams.setMargins(0, ErrorUtils.dpToPx(activity, 16), 0, ErrorUtils.dpToPx(activity, 24));
        layout.setLayoutParams(layoutparams);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textparams = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each letter gets weight 1, so the letters share the strip's height equally against the
        // weight sum set below.
        textparams.weight = 1;


        int intervals = 1;
        // Tall screens show all 26 letters; shorter ones step by two, giving the 13 letters A, C,
        // E … Y to match weight sum 13. At 800 px height, for instance, B, D … Z are left out.
        if (dm.heightPixels >= 1024) {
            layout.setWeightSum(26);
        } else {
            intervals = 2;
            layout.setWeightSum(13);
        }

        for (char c = 'A'; c <= 'Z'; c += intervals) {
            TextView view = new TextView(activity);
            view.setLayoutParams(textparams);
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            view.setText(Character.toString(c));
            layout.addView(view);
        }

        return layout;
    }

    private void loadBrands() {
        OkGo.get("https://m.carclub.example/api/2.0/bbs/getCarBrand")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("BBSCarBrand")
                .execute(new ActivityJsonCallback<BaseEntity<List<CarEntity>>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<List<CarEntity>> userEntity, Call call, Response response) {
                        // Null or empty data shows the empty view and leaves the current list
                        // unchanged.
                        if (userEntity.getData() != null && userEntity.getData().size() > 0 ) {
                            emptyView.setVisibility(View.GONE);
                            showBrands(userEntity.getData());
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<List<CarEntity>> listBaseEntity, Call call) {
                        if (!retried) {
                            retried = true;
                            // Replays the cached entity through the normal success path, with a
                            // null Response since none exists for a cache hit.
                            onSuccess(listBaseEntity, call, null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception exception = ErrorUtils.handleException(e, activity);
                        showToast(exception.getMessage());
                    }
                });
    }

    private void showBrands(List<CarEntity> carBrands) {
        ArrayList<SortEntity> sortEntities = groupByInitial(carBrands);
        Collections.sort(sortEntities, pinyinComparator);// 按Name排序
        adapter.setData(sortEntities);
        // Every group is expanded so all brands are visible without tapping headers.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i, true);
        }
        // The list is reset to the top and made visible one second later, posted on the list's own
        // message queue.
        mExpandableListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mExpandableListView.setSelection(0);
                mExpandableListView.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    /**
     * Bound to the empty view: tapping it requests the brands again, and if a cached copy was
     * already shown it is not replayed.
     */
    @OnClick(R.id.empty_view)
    public void onClick() {
        loadBrands();
    }
}

/*
 * Lists communities in one flat ListView ordered by pinyin initial, with a SideBar letter index
 * that jumps to the first entry for a touched letter. onCreateView binds views and wires
 * listeners; lazyLoad starts the OkGo request, which shows a cached copy first and then the
 * network result. Each successful response goes through showCommunities, which groups entries by
 * initial, sorts the groups, flattens them and installs a fresh CarListAdapter. Tapping an entry
 * opens CarInfoActivity with that entry's id.
 */
package com.selrerio.weilan.fragment.home.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.navigation.circle.CarInfoActivity;
import com.selrerio.weilan.adapter.CarListAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CarEntity;
import com.selrerio.weilan.entity.SortEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.CharacterParser;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.PinyinComparator;
import com.selrerio.weilan.widgets.SideBar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CarModelFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.dialog)
    TextView dialog;

    private CarListAdapter adapter;
    private CharacterParser pinyinHelper;
    private PinyinComparator pinyinComparator;
    /**
     * Initial letter to its entries; cleared at the start of each grouping pass.
     */
    private HashMap<String, ArrayList<CarEntity>> groupedCars = new HashMap<>();
    /**
     * Set after the first cached response is shown so that later cache hits are skipped.
     */
    private boolean retried;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initViews, which dereferences the bound sidebar, dialog and
        // list.
        ButterKnife.bind(this, rootView);

        initViews();

        return rootView;
    }

    private void initViews() {
        this.pinyinHelper = CharacterParser.getInstance();
        this.pinyinComparator = new PinyinComparator();

        sidrbar.setTextView(dialog);
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter != null) {
                    int position = adapter.getPositionForSection(s.charAt(0));
                    // A result of -1 means no entry has that initial, and the list stays where it
                    // is.
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }

            }
        });

        listView.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_sort;
    }

    private void loadCommunities() {
        OkGo.get("https://m.carclub.example/api/2.0/bbs/getCommunity")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("BBSCarBrand")
                .execute(new ActivityJsonCallback<BaseEntity<List<CarEntity>>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<List<CarEntity>> userEntity, Call call, Response response) {
                        showCommunities(userEntity.getData());
                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<List<CarEntity>> listBaseEntity, Call call) {
                        if (!retried) {
                            retried = true;
                            // Replays the cache through onSuccess with no Response; the network
                            // reply still arrives later and rebuilds the list.
                            onSuccess(listBaseEntity, call, null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception exception = ErrorUtils.handleException(e, activity);
                        showToast(exception.getMessage());
                        // The empty view is set only when nothing has been loaded yet, so an error
                        // after a cached load keeps that list.
                        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
                            View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) listView.getParent(), false);
                            listView.setEmptyView(emptyView);
                        }
                    }
                });
    }

    private void showCommunities(List<CarEntity> communities) {
        ArrayList<SortEntity> sortEntities = groupByInitial(communities);
        Collections.sort(sortEntities, pinyinComparator);// 按Name排序
        ArrayList<CarEntity> datas = new ArrayList<>();
        // Flattening the sorted groups keeps entries of one initial together, e.g. groups A with 2
        // entries and B with 3 give positions 0–1 for A and 2–4 for B.
        for (int i = 0; i < sortEntities.size(); i++) {
            datas.addAll(sortEntities.get(i).getData());
        }

        // A new adapter replaces the old one on every success, so the cached and network results
        // each build their own.
        adapter = new CarListAdapter(datas);
        listView.setAdapter(adapter);
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) listView.getParent(), false);
            listView.setEmptyView(emptyView);
        }
    }

    private ArrayList<SortEntity> groupByInitial(List<CarEntity> communities) {
        ArrayList<SortEntity> groupedData = new ArrayList<>();
        groupedCars.clear();
        for (CarEntity carBrand : communities) {
            String pinyin = pinyinHelper.toPinyin(carBrand.getName());// 汉字转换成拼音
            // Assumes a non-empty pinyin string, since substring throws on an empty one.
            String initial = pinyin.substring(0, 1).toUpperCase();// 取首字母

            // Each entity records its initial through setSortLetters as well as being filed in the
            // map.
            carBrand.setSortLetters(initial);
            if (groupedCars.get(initial) == null) {
                ArrayList<CarEntity> temp = new ArrayList<>();
                temp.add(carBrand);
                groupedCars.put(initial, temp);
            } else {
                ArrayList<CarEntity> temp = groupedCars.get(initial);
                temp.add(carBrand);
                groupedCars.put(initial, temp);
            }
        }

        // Map order is unspecified; showCommunities sorts these groups afterwards.
        for (String key : groupedCars.keySet()) {
            SortEntity sort = new SortEntity();
            sort.setName(key);
            sort.setData(groupedCars.get(key));
            groupedData.add(sort);
        }
        return groupedData;
    }


    @Override
    public void lazyLoad() {
        loadCommunities();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's item from the adapter; its id goes out as a string extra under
        // carBrandId.
        CarEntity carEntity = (CarEntity) parent.getItemAtPosition(position);

        Intent intent = new Intent(activity, CarInfoActivity.class);
        intent.putExtra("carBrandId", carEntity.getId() + "");
        startActivity(intent);
    }
}

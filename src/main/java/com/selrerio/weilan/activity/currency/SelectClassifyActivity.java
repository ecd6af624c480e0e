/*
 * Lists car communities to choose from and returns the choice to the caller. onCreate sets up an
 * empty list, then requests the communities and keeps only entries of type 0, adding each to both
 * cars and the adapter in the same order. A tap looks up the car at that position and finishes
 * with RESULT_OK, carBrandId and carBrandName.
 */
package com.selrerio.weilan.activity.currency;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CarEntity;
import com.selrerio.weilan.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 发帖时选择车型社区（请求码 9527），带回 carBrandId、carBrandName
 */
public class SelectClassifyActivity extends BaseActivity {
    private ListView listView;
    /**
     * Runs in step with the adapter's names: index i in both refers to the same car, and that is
     * what the click handler relies on.
     */
    private List<CarEntity> cars = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_classify_layout);
        initToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.select_car));
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The id is turned into a string; for example id 15 becomes "15".
                data.putExtra("carBrandId", cars.get(position).getId() + "");
                data.putExtra("carBrandName", cars.get(position).getName());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        OkGo.get("https://m.carcircle.example/api/2.0/bbs/getCommunity")
                .tag(this)
                .execute(new ActivityJsonCallback<BaseEntity<List<CarEntity>>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<List<CarEntity>> entity, Call call, Response response) {
                        // A reply without data leaves the current list as it is.
                        if (entity.getData() == null) {
                            return;
                        }
                        // Both lists are cleared together so they stay the same length and order.
                        cars.clear();
                        adapter.clear();
                        for (CarEntity car : entity.getData()) {
                            // Entries of other types are skipped in both lists, so positions in
                            // the list view still match the indices in cars.
                            if (car.getType() == 0) {
                                cars.add(car);
                                adapter.add(car.getName());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }
}

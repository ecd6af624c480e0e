/*
 * Lists hot cities, reusing row views through a holder kept in each view's tag. Tapping a row
 * saves that city's name and code with SpUtils under searchCityName and searchCityCode. It then
 * sends a broadcast with the action reLoad and finishes the screen. The Context given to the
 * constructor must be an Activity, because the click handler casts it to one.
 */
package com.selrerio.weilan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.CityEntity;
import com.selrerio.weilan.utils.SpUtils;

import java.util.List;

/**
 * 热门城市适配器
 */
public class HotCityAdapter extends BaseAdapter {

    private List<CityEntity.HotCities> cities;
    private Context context;

    public HotCityAdapter(Context context,
                          List<CityEntity.HotCities> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HotCityViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in its tag is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_city_brand_layout, null);
            holder = new HotCityViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.car_name);
            view.setTag(holder);
        } else {
            holder = (HotCityViewHolder) view.getTag();
        }


        final CityEntity.HotCities city = cities.get(i);
        holder.nameView.setText(city.getCityName());


        // The listener is set again on every bind, so a recycled row captures the city now at
        // position i rather than the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpUtils.putString("searchCityName", city.getCityName());
                SpUtils.putString("searchCityCode", city.getCityCode());
                Activity activity = (Activity) context;
                Intent intent = new Intent();
                intent.setAction("reLoad");
                activity.sendBroadcast(intent);
                activity.finish();
            }
        });

        return view;
    }
    /**
     * Holds the row's name TextView so it is looked up once per inflated row.
     */
    public class HotCityViewHolder {
        TextView nameView;
    }
}

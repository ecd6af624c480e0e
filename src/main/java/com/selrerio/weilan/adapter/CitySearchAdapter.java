/*
 * Lists city search results. Tapping a row stores the city's name and code through SpUtils,
 * broadcasts a "reLoad" action and finishes the hosting activity. The parent's context must be an
 * Activity, because the click handler casts it to one. A city named "0" is drawn as the
 * empty-state layout instead of a title row.
 */
package com.selrerio.weilan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.CityEntity;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.CircleImageView;

import java.util.List;

public class CitySearchAdapter extends BaseAdapter {

    /**
     * Holds the list the caller passed in, not a copy, so changes the caller makes appear after
     * the next notify.
     */
    private List<CityEntity.Cities> cities = null;

    public CitySearchAdapter(List<CityEntity.Cities> cities) {
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View view;
        final CityViewHolder cityHolder;
        final CityEntity.Cities city = this.cities.get(position);
        if (convertView == null) {
            cityHolder = new CityViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_city_sort_layout, null);
            cityHolder.titleView = (TextView) view.findViewById(R.id.title);
            cityHolder.catalogView = (TextView) view.findViewById(R.id.catalog);
            cityHolder.avatarView = (CircleImageView) view.findViewById(R.id.image);
            cityHolder.paramsLayout = (LinearLayout) view.findViewById(R.id.layout_params);
            cityHolder.emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empt);
            view.setTag(cityHolder);
        } else {
            view = convertView;
            cityHolder = (CityViewHolder) view.getTag();
        }

        // A city name of exactly "0" marks a placeholder entry. Such a row shows the empty layout
        // and hides the title; any other name does the reverse.
        if (!city.getCityName().equals("0")) {
            cityHolder.emptyLayout.setVisibility(View.GONE);
            cityHolder.titleView.setVisibility(View.VISIBLE);
        } else {
            cityHolder.emptyLayout.setVisibility(View.VISIBLE);
            cityHolder.titleView.setVisibility(View.GONE);
        }
        // The catalog header is hidden on every row here.
        cityHolder.catalogView.setVisibility(View.GONE);
        cityHolder.titleView.setText(city.getCityName());
        // The listener is set again on every bind, so a recycled row always acts on the city now
        // at its position, not on the one it showed before.
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Both values are saved before the broadcast goes out, so a receiver that reads
                // them on "reLoad" gets the city that was just picked.
                SpUtils.putString("searchCityName",city.getCityName());
                SpUtils.putString("searchCityCode",city.getCityCode());
                Activity activity = (Activity) parent.getContext();
                Intent intent = new Intent();
                intent.setAction("reLoad");
                activity.sendBroadcast(intent);
                activity.finish();
            }
        });
        return view;
    }

    final static class CityViewHolder {
        TextView titleView;
        TextView catalogView;
        CircleImageView avatarView;
        LinearLayout paramsLayout;
        LinearLayout emptyLayout;
    }

}

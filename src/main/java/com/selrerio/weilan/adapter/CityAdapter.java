/*
 * Backs a city picker list grouped by sort letter. Each row shows the city name, and the first row
 * of each letter group also shows a header with the letter. Tapping a row saves the city's name
 * and code through SpUtils, sends a "reLoad" broadcast and finishes the hosting activity. The
 * section number is the character code of the first sort letter.
 */
package com.selrerio.weilan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.CityEntity;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.CircleImageView;

import java.util.List;

public class CityAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Kept as the caller's list and read directly by every method, so it must be non-null and
     * sorted so that equal letters sit together.
     */
    private List<CityEntity.Cities> cities = null;

    public CityAdapter(List<CityEntity.Cities> apps) {
        this.cities = apps;
    }

    @Override
    public int getCount() {
        return this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        final CityEntity.Cities city = cities.get(position);
        CityViewHolder holder;

        if (convertView == null) {
            holder = new CityViewHolder();
            // A row is inflated only when no recycled view is given. Its child views are found
            // once and cached in the holder through the tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_sort_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.image);
            holder.paramsLayout = (LinearLayout) convertView.findViewById(R.id.layout_params);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // For a sorted list "A","A","B", position 2 has section 66 and the first B is at 2, so
            // the header shows. Position 1 has section 65, whose first match is 0, so its header
            // is hidden.
            holder.paramsLayout.setVisibility(View.VISIBLE);
            holder.catalogView.setText(city.getSortLetters());
        } else {
            // The header is set to GONE because a recycled view may come from a header row.
            holder.paramsLayout.setVisibility(View.GONE);
        }
        holder.titleView.setText(city.getCityName());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected name and code are saved before the broadcast is sent, so receivers
                // of "reLoad" can read them.
                SpUtils.putString("searchCityName", city.getCityName());
                SpUtils.putString("searchCityCode", city.getCityCode());
                // The parent's context is cast to Activity, so the list must be inflated in an
                // Activity context.
                Activity context = (Activity) parent.getContext();
                Intent mIntent = new Intent();
                mIntent.setAction("reLoad");
                context.sendBroadcast(mIntent);
                context.finish();
            }
        });


        return convertView;
    }

    static final class CityViewHolder {
        TextView catalogView;// 目录
        TextView titleView;// 标题
        CircleImageView avatarView;// 头像
        LinearLayout paramsLayout;//layout
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the first sort letter, for example 66 for "B". The sort
        // letter must be non-empty.
        return cities.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            char mChar = cities.get(i).getSortLetters().toUpperCase().charAt(0);
            if (mChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

}
